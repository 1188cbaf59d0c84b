package com.galdador.live360.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Loads a text asset as one string. Returns null when the asset cannot be opened or read, so
 * callers must handle null instead of an exception.
 */
public class AssetTextReader {

    /**
     * Reads the string content of an Asset.
     *
     * @param context a Context object capable of opening assets.
     * @param assetName the name of the asset within the assets folder.
     * @return the string contents of the asset file.
     */
    public static String readAsset(Context context, String assetName) {
        String contents = null;
        BufferedReader reader = null;
        try {
            // Accumulate output here.
            StringBuilder output = new StringBuilder();

            // Open the asset file and an input stream.
            InputStream inputStream = context.getAssets().open(assetName);
            // InputStreamReader without a charset decodes with the platform default charset.
            reader = new BufferedReader(new InputStreamReader(inputStream));

            // Iterate through the lines to create a single string.
            boolean firstLine = true;
            String line;
            while ((line = reader.readLine()) != null) {
                // A newline is written only between lines, so a trailing line break is dropped:
                // "a\nb\n" yields "a\nb", and an empty asset yields "".
                if (firstLine) {
                    firstLine = false;
                } else {
                    output.append('\n');
                }
                output.append(line);
            }
            contents = output.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing the reader also closes the asset stream it wraps. A failure to close is
            // ignored so the contents already read are still returned.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ex) {
                    // Intentional.
                }
            }
        }
        return contents;
    }
}
