/*
 * Builds one of three objects from a config, chosen by kind: kind 0 yields a ResultHolder, kind 1
 * an rg around an ng, and any other kind an na_2 around an ma_2. Each path takes the application
 * context and an m6.l_2 component from the m6.h_2 singleton.
 */
package app.ui.support;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.util.lg;
import app.util.ng;
import app.util.rg;

import app.mapping.ka_2;
import app.mapping.ma_2;
import app.mapping.na_2;

public final class ServiceFactory extends m6.e_2 {

	public final int kind;

	public ServiceFactory(int kind) {
		super();
		this.kind = kind;
	}

	@Override
	public final Object b(Object config) {
		switch (kind) {
			case 0: {
				// The config must be the type each kind expects; a mismatch throws
				// ClassCastException.
				TransportRequest transportRequest = (TransportRequest) config;
				Object obj = ResultHolder.lock;
				final m6.h_2 registry = m6.h_2.getInstance();
				Context contextProvider = m6.h_2.getInstance().getApplicationContext();
				List<Object> interceptors = new ArrayList<>();
				// When logging is enabled, f3.p_2 is initialised with the context and given the
				// codec registry before the interceptor is collected; the returned holder is built
				// from the same two registry values either way.
				if (transportRequest.loggingEnabled) {
					TabIndicatorHelper loggingInterceptor = new TabIndicatorHelper(8);
					d3.a_2 codecRegistry = d3.a_2.e;
					f3.p_2.a(contextProvider);
					f3.p_2 jsonSerializer = f3.p_2.getInstance();
					jsonSerializer.b(codecRegistry);
					c3.b_2 fallbackEncoding = new c3.b_2("json");
					codecRegistry.getSupportedEncodings().contains(fallbackEncoding);
					interceptors.add(loggingInterceptor);
				}
				Context outCxt = registry.getApplicationContext();
				m6.l_2 inCxt = (m6.l_2) registry.a(m6.l_2.class);
				return new ResultHolder(outCxt, inCxt);
			}
			case 1: {
					lg config2 = (lg) config;
					Object obj = rg.k;
					final m6.h_2 registry = m6.h_2.getInstance();
					Context contextProvider = m6.h_2.getInstance().getApplicationContext();
					ng simpleHttpUrlConnectionClient = new ng(contextProvider, config2);
					Context outCxt = registry.getApplicationContext();
					m6.l_2 inCxt = (m6.l_2) registry.a(m6.l_2.class);
					return new rg(outCxt, inCxt, simpleHttpUrlConnectionClient, config2.a);
				}
		}
		// Reached only for kinds other than 0 and 1, since both of those cases return from inside
		// the switch.
		ka_2 config3 = (ka_2) config;
		Object obj = na_2.j;
		final m6.h_2 registry = m6.h_2.getInstance();
		Context contextProvider = m6.h_2.getInstance().getApplicationContext();
		ma_2 mediaHttpUploader = new ma_2(contextProvider, config3);
		Context outCxt = registry.getApplicationContext();
		m6.l_2 inCxt = (m6.l_2) registry.a(m6.l_2.class);
		return new na_2(outCxt, inCxt, mediaHttpUploader);
	}

}
