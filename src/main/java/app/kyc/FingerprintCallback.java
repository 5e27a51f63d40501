/*
 * One class with five behaviours chosen by the constructor and kept in kind: fingerprint result
 * handling for an activity (0), rescheduling a BalanceRequestListener (1), a growable array of
 * name and Feature pairs (2), log event serialization to JSON or binary (3), and an HTTP status
 * line (4). The shared fields count, context and target hold different things per kind, and each
 * method casts them to the types its own constructor stored. The listener methods have only a
 * default branch, so they read context as a Context and target as an ExtendedActivity, the kind-0
 * layout. parseStatusLine turns text into a kind-4 instance and toString formats it back.
 */
package app.kyc;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.google.android.gms.common.Feature;

import balance.BalanceRequestListener;
import balance.DefaultBalanceRequestListener;

import fingerprint.FingerprintListener;

import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.SystemInfo;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.xml.XMLRequestMessage;

import api.AppSession;
import api.XmlPacket;

import okhttp3.Protocol;

import java.io.IOException;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.ProtocolException;
import java.util.Arrays;
import java.util.HashMap;

import json.JsonEncoderBuilder;
import json.JsonEncoderContext;

import logging.LogEvent;

import app.util.BinaryEncoder;
import app.util.FallbackEncoder;
import app.util.LogOptions;
import app.util.LogOptionsBuilder;
import app.util.LogPayload;
import app.util.WebConfig;

import scheduling.JobTaskScheduler;
import scheduling.UploadRunner;

import task.RetryableTask;

public final class FingerprintCallback implements FingerprintListener, RetryableTask
{

  /**
   * Set once by each constructor, 0 to 4; toString is the only method here that branches on it.
   */
  public final int kind;

  /**
   * Kind 1: context holds the UploadRunner, target the listener and count the attempt number, all
   * read by retryAuthentication.
   */
  public FingerprintCallback(UploadRunner runner, DefaultBalanceRequestListener request, int attempt)
  {
    kind = 1;
    this.context = runner;
    this.target = request;
    this.count = attempt;
  }

  /**
   * Kind 0: count picks what onSuccess does after closing the fingerprint dialog, and context
   * sends the broadcasts and toasts.
   */
  public FingerprintCallback(ExtendedActivity activity, int oldProgress, Context context)
  {
    kind = 0;

    this.target = activity;
    this.count = oldProgress;
    this.context = context;
  }

  /**
   * Kind 2: context starts as an eight-slot array and count is the number of stored pairs.
   */
  public FingerprintCallback()
  {
    kind = 2;
    this.context = new Object[8];
    this.count = 0;
  }

  /**
   * Pair i sits at indices 2i and 2i+1. When the next pair does not fit, capacity grows to 1.5
   * times plus one, or to twice Integer.highestOneBit(need - 1) if that is larger; for example
   * four pairs fill 8 slots, so the fifth needs 10 and the array grows to 8+4+1=13. A negative
   * doubled size means int overflow and fails the assertion; a negative grown capacity is clamped
   * to Integer.MAX_VALUE.
   */
  public void addEntry(String name, Feature feature)
  {

      Object[] view = (Object[]) this.context;
      int size = count + 1;
      if (size * 2 > view.length) {
          if (size * 2 < 0)
              throw new AssertionError("cannot store more than MAX_VALUE elements");
          int newCapacity = view.length + (view.length >> 1) + 1;

          if (newCapacity < size * 2) {
              int newCapacity2 = Integer.highestOneBit(size * 2 - 1);
              newCapacity = newCapacity2 + newCapacity2;
          }

          newCapacity = newCapacity < 0 ? Integer.MAX_VALUE : newCapacity;
          this.context = Arrays.copyOf(view, newCapacity);
      }
      Object[] entries = (Object[]) this.context;
      entries[count*2] = name;
      entries[count*2+1] = feature;
      count++;

  }

  /**
   * Kind 3: target is a fresh LogOptionsBuilder and context the LogEvent; serializeLog takes its
   * format as a parameter, not from count.
   */
  public FingerprintCallback(LogEvent event, int which_button)
  {
    kind = 3;
    this.target = new LogOptionsBuilder();
    this.context = event;
    WebConfig.init();
    this.count = which_button;
  }

  public int count;
  public Object context;
  public Object target;

  /**
   * The unchecked cast to T lets any Throwable, checked ones included, propagate without a throws
   * clause; nothing is ever returned.
   */
  private static <T extends  Throwable> RuntimeException rethrowException(Throwable t) throws T
  {
    throw ( T ) t;
  }

  @Override
  public void onSuccess()
  {

    switch (kind)
    {
      default:
        ExtendedActivity activity = (ExtendedActivity) this.target;
        Dialog dialog = activity.fingerprintDialog;
        if (dialog != null)
        {
          dialog.cancel();
        }
        activity.showProgress(false);
        Context context = ( Context ) this.context;
        // count chooses the follow-up: 0, 2 and 3 send the matching broadcast, 1 sends a
        // generate_e2e_session request carrying the device id if the packet serializes, and other
        // values only close the dialog and progress.
        if (count == 0)
        {
          Intent intent = new Intent();
          intent.setAction("receive_fingerprint");
          intent.putExtra("receive_fingerprint", "receive_fingerprint");
          context.sendBroadcast(intent);
        }
        else if (count == 1)
        {
          XmlPacket session = new XmlPacket();
          XMLRequestMessage packet = session.getRequestMessage();
          packet.a_type = "generate_e2e_session";
          packet.site_device_id = SystemInfo.getDeviceId();
          if (session.serialize())
          {
            AppSession.instance.sendRequest(session);
          }
        }
        else if (count == 2)
        {
          Intent intent = new Intent();
          intent.setAction("receive_fingerprint_re_register");
          intent.putExtra("receive_fingerprint_re_register", "receive_fingerprint_re_register");
          context.sendBroadcast(intent);
        }
        else if (count == 3)
        {
          Intent intent = new Intent();
          intent.setAction("receive_fingerprint_get_passcode");
          intent.putExtra("receive_fingerprint_get_passcode", "receive_fingerprint_get_passcode");
          context.sendBroadcast(intent);
        }
    }
  }

  @Override
  public void onError()
  {

    switch (kind)
    {
      default:
        Context errorContext = (Context) this.context;
        Toast toast = Toast.makeText(errorContext, errorContext.getResources().getString(R.string.error_fingerprint_error), Toast.LENGTH_SHORT);
        toast.setGravity(17, 0, 0);
        toast.show();
    }
  }

  @Override
  public void onMismatch()
  {

    switch (kind)
    {
      default:
        // Only the mismatch case also dismisses the activity's progress; error and fail just show
        // their toast.
        Context tx = (Context) this.context;
        Toast ts = Toast.makeText(tx, tx.getResources().getString(R.string.error_fingerprint_not_match), Toast.LENGTH_SHORT);
        ts.setGravity(17, 0, 0);
        ts.show();
        ((ExtendedActivity) this.target).dismissProgress(false);
    }
  }

  @Override
  public void onFail()
  {

    switch (kind)
    {
      default:
        Context failContext = (Context) this.context;
        Toast toast = Toast.makeText(failContext, failContext.getResources().getString(R.string.error_fingerprint_fail), Toast.LENGTH_SHORT);
        toast.setGravity(17, 0, 0);
        toast.show();
    }
  }

  @Override
  public Object retryAuthentication()
  {
    JobTaskScheduler scheduler = (JobTaskScheduler) ((UploadRunner) context).scheduler;

    // Schedules the same listener again with the attempt number raised by one; the method returns
    // null.
    scheduler.schedule(((BalanceRequestListener) target), count+1, false);

    return null;
  }

  /**
   * Format 0 produces JSON and any other value binary. jsonEncoded is true only for format 0: 0 ^
   * 1 is 1, while format 1 gives 0 and format 3 gives 2. The options are set on the event before
   * either payload is built.
   */
  public byte[] serializeLog(final int format)
  {
    ((LogOptionsBuilder) target).jsonEncoded = 1 == (format ^ 1);
    ((LogOptionsBuilder) target).loggedBefore = false;
    LogOptions options = new LogOptions(((LogOptionsBuilder) target));

    ((LogEvent) context).options = options;
    try
    {
      WebConfig.init();
      if (format != 0)
      {
        LogPayload payload = new LogPayload((LogEvent) context);
        BinaryEncoder encoderBuilder = new BinaryEncoder();
        encoderBuilder.objectEncoders = new HashMap();
        encoderBuilder.valueEncoders = new HashMap();
        encoderBuilder.fallbackEncoder = BinaryEncoder.DEFAULT_FALLBACK_ENCODER;
        WebConfig config = WebConfig.instance;
        config.configure(encoderBuilder);

        // Encode with a copy of the configured encoder maps.
        BinaryEncoder encoder = new BinaryEncoder();
        encoder.objectEncoders = new HashMap((HashMap) encoderBuilder.objectEncoders);
        encoder.valueEncoders = new HashMap((HashMap) encoderBuilder.valueEncoders);
        encoder.fallbackEncoder = (FallbackEncoder) encoderBuilder.fallbackEncoder;
        return encoder.encode(payload);
      }
      else
      {
        LogPayload jsonPayload = new LogPayload((LogEvent) context);
        JsonEncoderBuilder jsonBuilder = new JsonEncoderBuilder();

        WebConfig jsonConfig = WebConfig.instance;
        jsonConfig.configure(jsonBuilder);

        // Set after configure, so it overrides whatever the configuration chose.
        jsonBuilder.ignoreNullValues = true;
        StringWriter writer = new StringWriter();

        // An IOException during writing is dropped, and whatever reached the writer is still
        // returned.
        try
        {
          JsonEncoderContext encoderContext = new JsonEncoderContext(writer, jsonBuilder.objectEncoders, jsonBuilder.valueEncoders, jsonBuilder.fallbackEncoder, jsonBuilder.ignoreNullValues);
          encoderContext.write(jsonPayload);
          encoderContext.finish();
          encoderContext.writer.flush();
        }
        catch (IOException ignored)
        {
          ;
        }

        return writer.toString().getBytes("utf-8");
      }
    }
    catch (UnsupportedEncodingException e)
    {
      // An UnsupportedEncodingException from getBytes leaves as an unchecked
      // UnsupportedOperationException.
      throw new UnsupportedOperationException("Failed to covert logging to UTF-8 byte array", e);
    }
  }


  /**
   * Kind 4: context holds the Protocol, count the status code and target the reason phrase.
   */
  public FingerprintCallback(Protocol protocol, int which_button, String which_drawable)
  {
      kind = 4;
      this.context = protocol;
      this.count = which_button;
      this.target = which_drawable;
  }


    @Override
    public String toString()
    {

        switch (kind)
        {
            default:
                return super.toString();
            case 4:
                final StringBuilder result = new StringBuilder();

                // Any protocol other than HTTP_1_0 prints as HTTP/1.1, and a non-null phrase
                // follows after a space; the empty phrase parseStatusLine stores for "HTTP/1.1
                // 200" gives "HTTP/1.1 200 ".
                result.append(context == Protocol.HTTP_1_0 ? "HTTP/1.0" : "HTTP/1.1");
                result.append(' ').append(count);

                String reasonPhrase = ( String ) target;
                if (reasonPhrase != null)
                {
                    result.append(' ').append(reasonPhrase);
                }

                return result.toString();
        }
    }


    /**
     * Parse a status line like "HTTP/1.0 200 OK", "HTTP/1.1 200 OK" or "ICY 200 OK".
     */
    public static FingerprintCallback parseStatusLine(String statusLine)
    {

        try

        {
            Protocol protocol;

            int statusCode;

            int codeStart;
            // Parse protocol like "HTTP/1.1" followed by a space.
            if (statusLine.startsWith("HTTP/1."))
            {
                // "HTTP/1." fills indices 0 to 6, the minor digit is at 7 and a space must sit at
                // 8; only minors 0 and 1 pass. For "HTTP/1.1 404 Not Found" that gives HTTP_1_1,
                // code 404 from indices 9 to 11 and message "Not Found".
                if (statusLine.length() < 9 || statusLine.charAt(8) != ' ')
                {
                    throw new ProtocolException("Unexpected status line: " + statusLine);
                }
                int httpMinorVersion = statusLine.charAt(7) - '0';
                codeStart = 9;
                switch (httpMinorVersion)
                {
                    case 0:
                        protocol = Protocol.HTTP_1_0;
                        break;
                    case 1:
                        protocol = Protocol.HTTP_1_1;
                        break;
                    default:
                        throw new ProtocolException("Unexpected status line: " + statusLine);
                }
            }
            else if (statusLine.startsWith("ICY "))
            {
                // "ICY " lines count as HTTP/1.0 with the code right after the four-character
                // prefix, e.g. "ICY 200 OK" yields 200 and "OK".
                protocol = Protocol.HTTP_1_0;
                codeStart = 4;
            }
            else
            {
                throw new ProtocolException("Unexpected status line: " + statusLine);
            }

            // Parse response code like "200".  Always 3 digits.
            if (statusLine.length() < codeStart + 3)
            {
                throw new ProtocolException("Unexpected status line: " + statusLine);
            }
            try
            {
                statusCode = Integer.parseInt(statusLine.substring(codeStart, codeStart + 3));
            }
            catch (NumberFormatException e)
            {
                throw new ProtocolException("Unexpected status line: " + statusLine);
            }

            // Parse an optional response message like "OK" or "Not Modified".  If it
            // exists, it is separated from the response code by a space.
            String message = "";
            // Text after the three digits must start with a space, so "HTTP/1.1 200OK" is rejected
            // while "HTTP/1.1 200" leaves the message empty.
            if (statusLine.length() > codeStart + 3)
            {
                if (statusLine.charAt(codeStart + 3) != ' ')
                {
                    throw new ProtocolException("Unexpected status line: " + statusLine);
                }
                message = statusLine.substring(codeStart + 4);
            }

            return new FingerprintCallback(protocol, statusCode, message);

        }

        catch ( Throwable t )
        {
            // Every throwable, including the ProtocolExceptions above and a NullPointerException
            // for a null line, leaves unchanged through rethrowException.
            throw rethrowException(t);
        }
    }
}
