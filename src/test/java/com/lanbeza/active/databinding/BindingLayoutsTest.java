/*
 * Inflates every generated view-binding class in this package and collects any that fail to find
 * their views. It also lays out the base activity layout to check where its sections sit. Classes
 * are found by listing the compiled package folders on the classpath, and each is inflated through
 * reflection with a themed inflater from a Robolectric activity.
 */
package com.lanbeza.active.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.lanbeza.active.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.TreeSet;

/** Every view-binding class finds all the views it binds in the layout it inflates. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindingLayoutsTest {

    private LayoutInflater inflater;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The theme is set before the inflater is taken so layouts that use theme attributes can
        // resolve them.
        activity.setTheme(R.style.Theme_Active_2022);
        inflater = LayoutInflater.from(activity);
    }

    /** The binding classes compiled beside this one, found by listing their package folder. */
    private static List<Class<?>> bindingClasses() throws Exception {
        // A TreeSet keeps names sorted and drops duplicates when the package folder appears in
        // more than one classpath entry.
        TreeSet<String> names = new TreeSet<>();
        Enumeration<URL> dirs = ClassLoader.getSystemClassLoader()
                .getResources("com/lanbeza/active/databinding");
        while (dirs.hasMoreElements()) {
            URL dir = dirs.nextElement();
            // Only folders on disk can be listed; classes packed in a jar are skipped here.
            if (!"file".equals(dir.getProtocol())) {
                continue;
            }
            for (String f : new File(dir.toURI()).list()) {
                if (f.endsWith("Binding.class")) {
                    // E.g. "ActivityBaseBinding.class" becomes "ActivityBaseBinding".
                    names.add(f.substring(0, f.length() - ".class".length()));
                }
            }
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String n : names) {
            classes.add(Class.forName("com.lanbeza.active.databinding." + n));
        }
        return classes;
    }

    private ViewBinding inflate(Class<?> c) throws Exception {
        try {
            // Bindings for ordinary layouts have a one-argument static inflate; merge-layout
            // bindings have no such method, which lands in the catch.
            Method m = c.getMethod("inflate", LayoutInflater.class);
            return (ViewBinding) m.invoke(null, inflater);
        } catch (NoSuchMethodException e) {
            // <merge> layouts: the binding adds the views to the parent it is given.
            Method m = c.getMethod("inflate", LayoutInflater.class, ViewGroup.class);
            // The RelativeLayout only serves as the parent the merged views are added to and is
            // then dropped.
            return (ViewBinding) m.invoke(null, inflater, new RelativeLayout(inflater.getContext()));
        }
    }

    @Test
    public void everyBindingInflatesItsLayoutWithNoMissingView() throws Exception {
        List<Class<?>> classes = bindingClasses();
        // The lower bound stops the test passing with nothing checked when the listing finds no
        // classes.
        assertTrue("binding classes found: " + classes.size(), classes.size() >= 100);
        List<String> failures = new ArrayList<>();
        for (Class<?> c : classes) {
            try {
                ViewBinding b = inflate(c);
                assertNotNull(c.getSimpleName(), b.getRoot());
            } catch (InvocationTargetException e) {
                failures.add(c.getSimpleName() + ": " + e.getCause());
            }
        }
        // Collecting all failures first lets one run report every broken binding, joined one per
        // line in the message.
        assertEquals(String.join("\n", failures), 0, failures.size());
    }

    @Test
    public void baseLayoutPutsContentBetweenActionBarAndTabBar() {
        ActivityBaseBinding b = ActivityBaseBinding.inflate(inflater);
        // Exact 1080×1920 specs give the views fixed edges to compare.
        b.getRoot().measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        b.getRoot().layout(0, 0, 1080, 1920);
        assertTrue(b.contentLayout.getTop() >= b.actionbarLayout.getBottom());
        assertTrue(b.contentLayout.getBottom() <= b.tabbarLayout.getTop());
        // The tab bar is expected to hold exactly four children.
        assertEquals(4, b.tabbarLayout.getChildCount());
    }
}
