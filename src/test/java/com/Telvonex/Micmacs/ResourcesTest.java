/*
 * Checks, under the Robolectric runner, that the app's packaged resources resolve as expected. It
 * covers the manifest label, icon and theme; attributes read through themes; drawables and raw
 * files found by id and by name; integer and string settings; and finally that every id in the
 * nested R classes maps back to its own type and entry name. Each test reads only the shared
 * application and Resources fields, so the tests need no order.
 */
package com.Telvonex.Micmacs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
  /**
   * These fields are read when the runner builds the test instance, which JUnit does afresh for
   * each test, so each test sees the application the runner set up for it.
   */
  private final Application app = RuntimeEnvironment.getApplication();
  private final Resources resources = app.getResources();

  @Test
  public void applicationShowsItsLabelIconAndTheme() {
    ApplicationInfo info = app.getApplicationInfo();
    assertEquals("Micmacs", info.loadLabel(app.getPackageManager()).toString());
    assertEquals(R.mipmap.ic_launcher, info.icon);
    assertEquals(R.style.AppTheme, info.theme);
  }

  @Test
  public void themesCarryTheirColoursAndBackgrounds() {
    // A fresh theme holds only the splash style, so windowBackground comes from that style and not
    // from the app's default theme.
    Resources.Theme splash = resources.newTheme();
    splash.applyStyle(R.style.Theme_App_SplashScreen, true);
    TypedArray window = splash.obtainStyledAttributes(new int[] {android.R.attr.windowBackground});
    // getResourceId returns the default 0 when the attribute is missing or not a reference, so
    // such a failure shows as 0 against the splashscreen id.
    assertEquals(R.drawable.splashscreen, window.getResourceId(0, 0));
    assertNotNull(window.getDrawable(0));
    // Recycling hands the array back, so it must not be read after this.
    window.recycle();

    Resources.Theme theme = resources.newTheme();
    theme.applyStyle(R.style.AppTheme, true);
    TypedArray colors = theme.obtainStyledAttributes(new int[] {android.R.attr.colorPrimary});
    assertEquals(resources.getColor(R.color.colorPrimary, null), colors.getColor(0, 0));
    colors.recycle();
  }

  @Test
  public void picturesLoadAndAreFoundByName() {
    for (int id : new int[] {R.drawable.assets_flashcards_animals_bear,
        R.drawable.assets_category_animals, R.drawable.assets_micmacslogo}) {
      Drawable drawable = resources.getDrawable(id, app.getTheme());
      assertNotNull(drawable);
    }
    assertEquals(R.drawable.assets_flashcards_animals_bear,
        resources.getIdentifier("assets_flashcards_animals_bear", "drawable", app.getPackageName()));
    // An unknown name yields 0 rather than an exception, so a missing picture shows up as 0.
    assertEquals(0, resources.getIdentifier("assets_flashcards_animals_unicorn", "drawable", app.getPackageName()));
  }

  @Test
  public void recordedWordsOpenAsStreamsAndDescriptors() throws Exception {
    for (int id : new int[] {R.raw.assets_audio_animals_bear,
        R.raw.node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_materialcommunityicons}) {
      try (InputStream stream = resources.openRawResource(id);
          AssetFileDescriptor descriptor = resources.openRawResourceFd(id)) {
        assertNotNull(stream);
        assertNotNull(descriptor.getFileDescriptor());
      }
    }
    assertEquals(R.raw.assets_audio_animals_bear,
        resources.getIdentifier("assets_audio_animals_bear", "raw", app.getPackageName()));
  }

  @Test
  public void runtimeSettingsHaveTheirValues() {
    assertEquals(8081, resources.getInteger(R.integer.react_native_dev_server_port));
    assertEquals("contain", resources.getString(R.string.expo_splash_screen_resize_mode));
    assertEquals("false", resources.getString(R.string.expo_splash_screen_status_bar_translucent));
  }

  @Test
  public void everyIdInRNamesItsResource() throws Exception {
    int count = 0;
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getFields()) {
        // R fields are static, so a null receiver is enough to read them.
        int id = field.getInt(null);
        assertEquals(type.getSimpleName(), resources.getResourceTypeName(id));
        // Entry names may hold dots where the field names use underscores, for example
        // Theme.App.SplashScreen and Theme_App_SplashScreen, so dots are replaced before
        // comparing.
        assertEquals(field.getName(), resources.getResourceEntryName(id).replace('.', '_'));
        count++;
      }
    }
    // This keeps the test from passing when no fields were checked.
    assertTrue(count > 0);
  }
}
