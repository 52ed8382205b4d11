/*
 * Copies an input stream into a file byte by byte through a buffer, truncating any existing file
 * content, and closes the input stream in every case.
 */
package com.gmail.thedragonzero.CustomScoreBoard.utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import lombok.SneakyThrows;

/**
 * An enum with no constants cannot be instantiated, so it acts as a holder for the static method.
 */
public enum FileUtils {
    ;
    @SneakyThrows
    public static void copyInputStreamToFile(InputStream inputStream, File file) throws IOException {

        InputStream in = inputStream instanceof BufferedInputStream ? inputStream : new BufferedInputStream(inputStream);
        try {
			// append = false
            try (OutputStream out = new FileOutputStream(file)) {
				int i;
                while ((i = in.read()) != -1) {
                    out.write(i);
                }
            }
        } finally {
            // Closing here also closes the caller's stream when it was wrapped above, even if
            // opening or writing the file threw.
            in.close();
        }

    }
}
