package com.melvetra.documentscannerpro.views;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * FileProvider keeps its roots in a static cache, while each Robolectric test gets a new data
 * dir; a phone's dirs never move, so tests that hand out FileProvider URIs empty it first.
 */
final class HostReset {
    private HostReset() {
    }

    static void fileProviderRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }
}
