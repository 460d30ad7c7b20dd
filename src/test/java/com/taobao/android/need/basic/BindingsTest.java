package com.taobao.android.need.basic;

import static org.junit.Assert.assertEquals;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.taobao.android.need.R;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Every layout that DataBinderMapperImpl maps inflates and binds, its binding's views found. */
@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

    @Test
    public void everyMappedLayoutBindsItsViews() throws Exception {
        Class<?> mapperClass = Class.forName("android.databinding.DataBinderMapperImpl");
        Constructor<?> make = mapperClass.getDeclaredConstructor();
        make.setAccessible(true);
        Object mapper = make.newInstance();
        Method layoutOf = mapperClass.getDeclaredMethod("getLayoutId", String.class);
        layoutOf.setAccessible(true);
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        List<String> failed = new ArrayList<>();
        int mapped = 0;
        for (Field layout : R.layout.class.getFields()) {
            int id = layout.getInt(null);
            if ((Integer) layoutOf.invoke(mapper, "layout/" + layout.getName() + "_0") != id) {
                continue;
            }
            mapped++;
            try {
                ViewDataBinding b = DataBindingUtil.inflate(LayoutInflater.from(activity), id, new FrameLayout(activity), false);
                for (Field slot : b.getClass().getFields()) {
                    boolean isView = View.class.isAssignableFrom(slot.getType()) || ViewDataBinding.class.isAssignableFrom(slot.getType());
                    if (isView && slot.get(b) == null) {
                        failed.add(layout.getName() + ": " + slot.getName() + " not found");
                    }
                }
            } catch (Throwable e) {
                Throwable cause = e;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                failed.add(layout.getName() + ": " + cause + " at " + cause.getStackTrace()[0]);
            }
        }
        assertEquals("", String.join("\n", failed));
        assertEquals(119, mapped);
    }
}
