/*
 * Checks every layout registered in the generated binder mapper. For each one, the mapper must
 * resolve the root tag back to the same layout id, and DataBindingUtil and the mapper must build
 * the same binding class. Every public view or nested-binding field must also be filled, and after
 * bindings run nothing may stay pending.
 */
package com.melvetra.documentscannerpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Issue 2: every layout that DataBinderMapperImpl names inflates through DataBindingUtil into the
 * binding class the mapper names for it, and every view (or included binding) that binding finds
 * is there.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {

    @Test
    public void everyMappedLayoutInflatesIntoItsBinding() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        // The inflater carries the app's manifest theme so theme attributes in the layouts
        // resolve.
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(app, app.getApplicationInfo().theme));
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        // The count is pinned, so adding or removing a mapped layout fails here until this number
        // changes.
        assertEquals(26, DataBinderMapperImpl.layoutIds.size());
        for (int i = 0; i < DataBinderMapperImpl.layoutIds.size(); i++) {
            int layoutId = DataBinderMapperImpl.layoutIds.keyAt(i);
            String name = app.getResources().getResourceEntryName(layoutId);
            // The mapper keys each layout on its root's tag, layout/<name>_0.
            String rootTag = "layout/" + name + "_0";
            assertEquals(name, layoutId, mapper.getLayoutId(rootTag));

            ViewDataBinding binding = DataBindingUtil.inflate(inflater, layoutId, null, false);
            assertNotNull(name, binding);
            // A second, plain inflation gives a root with no binding attached, which the mapper is
            // then asked to bind directly.
            View plain = inflater.inflate(layoutId, null, false);
            assertEquals(name, rootTag, plain.getTag());
            assertEquals(name, mapper.getDataBinder(null, plain, layoutId).getClass(), binding.getClass());

            // The walk stops at ViewDataBinding, so only fields of the generated base and impl
            // classes are checked.
            for (Class<?> c = binding.getClass(); c != ViewDataBinding.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    Class<?> type = field.getType();
                    if (Modifier.isPublic(modifiers) && !Modifier.isStatic(modifiers)
                            && (View.class.isAssignableFrom(type) || ViewDataBinding.class.isAssignableFrom(type))) {
                        assertNotNull(name + ": " + c.getSimpleName() + "." + field.getName(), field.get(binding));
                    }
                }
            }
            // Running the pending bindings has to clear every dirty flag, which hasPendingBindings
            // reports.
            binding.executePendingBindings();
            assertFalse(name, binding.hasPendingBindings());
            // bind on a root that already holds a binding must return that same instance rather
            // than building another.
            assertSame(name, binding, DataBindingUtil.bind(binding.getRoot()));
        }
    }
}
