/*
 * One callback object implements several listener interfaces, choosing its behaviour by the
 * integer f and acting on the object g, which each method casts to the type that branch expects. A
 * mismatch between f and g therefore fails with ClassCastException only when a callback runs. The
 * touch-exploration, image-available and completer callbacks switch on f; the others ignore f and
 * always treat g as one type. Checked exceptions from closing images are rethrown unchecked
 * through sneakyThrow.
 */
package com.google.android.material.search;

import android.content.ClipData;
import android.hardware.camera2.CameraCharacteristics;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.d0_2;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;

import f0.r_2;

import n.b0_2;
import n.f2_2;

import app.util.xc;

import r1.f1_2;

import s1.a0_2;

import u.j1_2;
import u.l0_2;
import u.o1_2;
import u.z1_2;

import x.q1_2;
import x.r1_2;

/**
 * One callback object serving several listener interfaces; {@link #f} selects the behaviour
 * and {@link #g} is the object the callback acts on.
 */
public final class b_2 implements s1.b_2, r0.j_2, d0_2, q1_2, l0_2, i0.b_2, s4.e_2, a0_2 {
   /**
    * Used values are 0, 2, 3, 4, 5, 8 and 12; any other value reaches the default branch of each
    * switch.
    */
   public final int f;
   public final Object g;

   public b_2(Object delegate, int type){
      this.f = type;
      this.g = delegate;
   }

   @Override
   public void onTouchExplorationStateChanged(boolean enabled){
      switch(f){
      case 0:
         ((SearchBar)g).setFocusableInTouchMode(enabled);
         return;
      default:
         com.google.android.material.textfield.h_2 helper = (com.google.android.material.textfield.h_2)g;
         TextView editText = helper.h;
         if(editText != null && editText.getInputType() == 0){
            // Only for an edit text whose input type is 0: the view d becomes not important for
            // accessibility (2) while touch exploration is on, and important (1) when it is off.
            helper.d.setImportantForAccessibility(enabled ? 2 : 1);
         }
         return;
      }
   }

   @Override
   public boolean d(View view){
      // The view argument is ignored; the result comes from g alone.
      return ((BottomSheetDragHandleView)g).c();
   }

   public Object e(CameraCharacteristics.Key key){
      return ((o.m_2)g).a(key);
   }

   @Override
   public void c(r1_2 reader){
      int i;
      try{
         switch(f){
         case 8:
            f2_2 zslControl = (f2_2)g;
            try{
               j1_2 image = reader.b();
               if(image != null){
                  zslControl.b.b(image);
               }
            } catch(IllegalStateException e){
               // The failure is logged and swallowed, so the callback still returns normally.
               xc.b("ZslControlImpl", "Failed to acquire latest image IllegalStateException = " + e.getMessage());
            }
            return;
         case 12:
            o1_2 imageHandler = (o1_2)g;
            synchronized(imageHandler.a){
               // The counter c is read and incremented under lock a before the reader is handed
               // on, so concurrent callbacks each add exactly one; for example, 3 becomes 4.
               i = imageHandler.c;
               imageHandler.c = i + 1;
            }
            imageHandler.h(reader);
            return;
         default:
            try{
               // Any image acquired here is closed immediately; an IllegalStateException means
               // none was available, so nothing is left to close.
               AutoCloseable closeable = reader.b();
               if(closeable != null){
                  y.f_2.a();
                  xc.g("CaptureNode", "Discarding ImageProxy which was inadvertently acquired: " + closeable);
                  closeable.close();
               }
            } catch(IllegalStateException e){
               // no image could be acquired, so there is nothing to discard
            }
            return;
         }
      } catch(Throwable throwable){
         // Checked exceptions such as those from close propagate unwrapped.
         throw sneakyThrow(throwable);
      }
   }

   @Override
   public void a(z1_2 request){
      ((l0_2)g).a(request);
   }

   @Override
   public void b(Object value){
      ((b0_2)g).setValue(value);
   }

   @Override
   public void h(s4.i_2 task){
      // The task argument is ignored; g is closed whenever this runs.
      try{
         ((j1_2)g).close();
      } catch(Throwable throwable){
         throw sneakyThrow(throwable);
      }
   }

   public boolean g(w1.i_2 inputContentInfo, int flags,
      Bundle opts){
      int sdkInt = Build.VERSION.SDK_INT;
      boolean accepted = false;
      // With flag bit 1 on SDK 25 or later, the content info's permission call runs first; if it
      // throws, the method returns false before any content is dispatched.
      if(sdkInt >= 25 && (flags & 1) != 0){
         try{
            inputContentInfo.a.a();
         } catch(Exception e){
            Log.w("InputConnectionCompat", "Can\'t insert content from IME; requestPermission() failed", e);
            return accepted;
         }

         Parcelable contentInfo = (Parcelable)inputContentInfo.a.getInputContentInfo();
         if(opts == null){
            opts = new Bundle();
         } else{
            // Copying keeps the caller's Bundle unchanged when the extra is added.
            opts = new Bundle(opts);
         }

         opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", contentInfo);
      }

      ClipData cd = new ClipData(inputContentInfo.getDescription(), new ClipData.Item(inputContentInfo.getContentUri()));
      Object builder;
      // Both builder paths use the ClipData and source value 2, then receive the same link URI and
      // extras.
      if(sdkInt >= 31){
         builder = new r1.f_2(cd, 2);
      } else{
         builder = new r1.h_2();
         ((r1.h_2)builder).a = cd;
         ((r1.h_2)builder).b = 2;
      }

      ((r1.g_2)builder).setLinkUri(inputContentInfo.getLinkUri());
      ((r1.g_2)builder).setExtras(opts);
      r1.l_2 payload = ((r1.g_2)builder).a();
      // Acceptance is true only when f1_2.k returns null for view g and this payload; any non-null
      // result yields false.
      if(f1_2.k((View)g, payload) == null){
         accepted = true;
      }

      return accepted;
   }

   @Override
   public Object f(r0.i_2 completer){
      // Each branch attaches the completer to g and returns a description string; f values other
      // than 2 to 5 treat g as n.i_2.
      switch(f){
         default: {
            n.i_2 requestCompleteListener = (n.i_2)g;
            requestCompleteListener.b = completer;
            return "RequestCompleteListener[" + requestCompleteListener + "]";
         }

         case 2:{
            f0.p_2 settableFuture = (f0.p_2)g;
            settableFuture.p = completer;
            return "SettableFuture hashCode: " + settableFuture.hashCode();
         }

         case 3:{
            r_2 surfaceOutputImpl = (r_2)g;
            surfaceOutputImpl.n = completer;
            return "SurfaceOutputImpl close future complete";
         }

         case 4:{
            ((k0.r_2)g).k.set(completer);
            return "textureViewImpl_waitForNextFrame";
         }

         case 5:{
            n.k_2 sessionConfigUpdater = (n.k_2)g;
            // Here the completer is not stored directly; a task carrying it runs on executor c.
            sessionConfigUpdater.c.execute(new androidx.appcompat.app.r_2(16, sessionConfigUpdater, completer));
            return "updateSessionConfigAsync";
         }
      }
   }

   /** Rethrows any throwable, checked or not, without declaring it. */
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is erased, so the original throwable is rethrown as is; the declared return
      // never happens, which lets callers write throw sneakyThrow(...).
      throw (T) thrown;
   }
}
