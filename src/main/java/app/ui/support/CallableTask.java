/*
 * Runs a kind-selected action as a Callable: kinds 0 to 2 cast target to a specific type and
 * return x3.h_2's result for one of its fields, and other kinds run target as a Runnable and
 * return null.
 */
package app.ui.support;

import java.util.concurrent.Callable;

import app.util.rg;

import app.mapping.na_2;

public final class CallableTask implements Callable {
	public final int kind;
	public final Object target;

	public CallableTask(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final Object call() {
		switch (kind) {
			case 0:
				return x3.h_2.getInstance().a(((ResultHolder) target).name);
			case 1:
				return x3.h_2.getInstance().a(((rg) target).g);
			case 2:
				return x3.h_2.getInstance().a(((na_2) target).g);
			default:
				((Runnable) target).run();
				return null;
		}
	}

}
