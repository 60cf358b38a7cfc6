/*
 * Sets the content view from a class-level BindLayout and fills fields marked with BindView from
 * that layout by reflection before handing control to onCreated. The order matters: findViewById
 * can only find views after setContentView, and subclasses see bound fields in onCreated. A
 * missing annotation, a zero layout id or a view id not in the layout all raise RuntimeException.
 */
package com.brasalix.hyd.ui.activity;

import android.os.Bundle;
import android.view.View;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;

public abstract class BaseBindActivity extends BaseActivity {

	/**
	 * onCreate is final, so subclasses put their setup in onCreated, which runs after binding.
	 */
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bindLayout();
		try {
			bindView();
		} catch (Exception e) {
			e.printStackTrace();
			// The catch also takes the RuntimeException thrown for a missing view, so its
			// field-specific message is only visible in the printed stack trace.
			throw new RuntimeException("绑定出错");
		}
		onCreated(savedInstanceState);
	}

	private void bindView() throws IllegalArgumentException,
			IllegalAccessException {
		// getDeclaredFields covers only the concrete class, so BindView fields declared in an
		// intermediate superclass are not bound.
		Field[] fs = getClass().getDeclaredFields();
		if (fs != null) {
			for (Field f : fs) {

				BindView ma = f.getAnnotation(BindView.class);
				System.err.println(f.getName());
				if (ma != null) {
					View v = findViewById(ma.viewId());
					if (v != null) {
						f.setAccessible(true);
						// cast throws ClassCastException when the view's type does not match the
						// field. That exception ends up wrapped by the catch in onCreate.
						f.set(this, f.getType().cast(v));
					} else {
						throw new RuntimeException("没有找到指定id的View绑定到:"
								+ f.getName());
					}
				}

			}
		}
	}

	public abstract void onCreated(Bundle savedInstanceState);

	private void bindLayout() {
		BindLayout bl = getClass().getAnnotation(BindLayout.class);
		if (bl == null) {
			throw new RuntimeException("没有绑定layout文件");
		}
		int id = bl.layoutId();
		if (id == 0) {
			throw new RuntimeException("绑定的layout文件无效");
		}
		setContentView(id);
	}

	/**
	 * RUNTIME retention is what lets getAnnotation find these annotations by reflection.
	 */
	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.FIELD)
	protected @interface BindView {
		int viewId();
	}

	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.TYPE)
	protected @interface BindLayout {
		int layoutId();
	}
}
