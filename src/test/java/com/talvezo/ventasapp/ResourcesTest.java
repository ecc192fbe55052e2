/*
 * Checks under Robolectric that the app's generated resource ids, manifest entries, theme
 * attributes and configuration strings resolve to the expected values. Every test reads from one
 * application Context and its Resources, held in fields of the test instance. The assertAttribute
 * helper is shared by the theme test: it applies one style to a new theme and compares a single
 * attribute.
 */
package com.talvezo.ventasapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.util.TypedValue;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ResourcesTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private final Resources resources = context.getResources();

  @Test
  public void everyIdNamesAResourceOfItsTypeAndNameThatOpens() throws Exception {
    // Reflection walks each nested class of R, and each of its fields is an id; getInt(null) works
    // because the fields are static.
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getDeclaredFields()) {
        int id = field.getInt(null);
        String name = field.getName();
        // The field name is passed as the failure message, so a broken id reports which entry
        // failed.
        assertEquals(name, type.getSimpleName(), resources.getResourceTypeName(id));
        // Style entries use dots while their Java fields use underscores, so
        // Theme_App_SplashScreen is compared against Theme.App.SplashScreen.
        assertEquals(type == R.style.class ? name.replace('_', '.') : name, resources.getResourceEntryName(id));
        if (type == R.raw.class) {
          try (InputStream in = resources.openRawResource(id)) {
            // read returns -1 only at end of stream, so an empty raw file fails here.
            assertNotEquals(name, -1, in.read());
          }
        } else if (type == R.drawable.class || type == R.mipmap.class) {
          // Drawables and mipmaps must also inflate, not merely carry a matching id.
          assertNotNull(name, context.getDrawable(id));
        }
      }
    }
  }

  @Test
  public void manifestGivesTheApplicationItsLabelAndIcons() {
    ApplicationInfo info = context.getApplicationInfo();
    assertEquals("VentasApp", info.loadLabel(context.getPackageManager()).toString());
    assertEquals(R.mipmap.ic_launcher, info.icon);
    assertEquals(R.mipmap.ic_launcher_round, info.roundIconRes);
    assertEquals(R.style.AppTheme, info.theme);
  }

  @Test
  public void themesSetTheirAttributes() {
    assertAttribute(R.style.AppTheme, android.R.attr.colorPrimary, R.color.colorPrimary);
    assertAttribute(R.style.AppTheme, android.R.attr.colorPrimaryDark, R.color.colorPrimaryDark);
    assertAttribute(R.style.AppTheme, android.R.attr.editTextBackground, R.drawable.rn_edit_text_material);
    assertAttribute(R.style.Theme_App_SplashScreen, android.R.attr.windowBackground, R.drawable.ic_launcher_background);
    // 0xff023c69 is ARGB: alpha 0xff, which is opaque, followed by RGB 023c69.
    assertEquals(0xff023c69, resources.getColor(R.color.colorPrimary, null));
  }

  @Test
  public void expoAndDevServerSettingsHoldTheirValues() {
    assertEquals("contain", resources.getString(R.string.expo_splash_screen_resize_mode));
    assertEquals("false", resources.getString(R.string.expo_splash_screen_status_bar_translucent));
    assertEquals("light", resources.getString(R.string.expo_system_ui_user_interface_style));
    assertEquals("localhost", resources.getString(R.string.react_native_dev_server_ip));
    assertEquals(8081, resources.getInteger(R.integer.react_native_dev_server_port));
  }

  private void assertAttribute(int style, int attribute, int expected) {
    // A fresh theme per call keeps styles applied by earlier assertions from leaking in.
    Resources.Theme theme = resources.newTheme();
    theme.applyStyle(style, true);
    TypedValue value = new TypedValue();
    // With resolveRefs false the reference is kept, so data holds the resource id rather than the
    // resolved color or drawable.
    theme.resolveAttribute(attribute, value, false);
    assertEquals(expected, value.data);
  }
}
