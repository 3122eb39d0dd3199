/*
 * Binds SharedPreferences and a PreferenceUtil wrapping it; providePreferenceUtil needs the
 * SharedPreferences that provideSharedPreferences opens from the Context, and both are single
 * instances per component.
 */
package com.pribeto.look.dagger;

import android.content.Context;
import android.content.SharedPreferences;

import com.pribeto.look.util.PreferenceUtil;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module(includes = ApplicationModule.class)
public class PreferenceModule {

    private static final String PREFS_NAME = "prefs";

    @Provides
    @Singleton
    PreferenceUtil providePreferenceUtil(SharedPreferences sharedPreferences) {
        return new PreferenceUtil(sharedPreferences);
    }

    @Provides
    @Singleton
    SharedPreferences provideSharedPreferences(Context context) {
        // MODE_PRIVATE limits the file to the calling app's user ID.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
