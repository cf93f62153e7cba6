package utils;

import android.content.Context;

import com.ralbetec.android.base.AppContextHolder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a file that the APK bundles under assets/, named by its file:///android_asset/ URL.
 */
public final class AssetReader {
    private static final String ASSET_URL_PREFIX = "file:///android_asset/";

    private AssetReader() {
    }

    /**
     * The file's lines, or none when it cannot be read.
     */
    public static List<String> readLines(String assetUrl) {
        List<String> lines = new ArrayList<>();
        String path = assetUrl.startsWith(ASSET_URL_PREFIX) ? assetUrl.substring(ASSET_URL_PREFIX.length()) : assetUrl;
        Context context = AppContextHolder.getContext();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getAssets().open(path), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return lines;
    }
}
