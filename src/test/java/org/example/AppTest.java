/*
 * Tests App.main against a throwaway home directory: each test builds files under a temporary
 * folder, runs main with System.out captured, then checks which folders survive and what was
 * printed. The Before and After methods swap user.home and System.out in and back, so no test
 * touches the real home or leaves output redirected.
 */
package org.example;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AppTest
{
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    /**
     * JUnit 4 builds a new instance for each test, so these keep the values from before that test
     * changed them.
     */
    private final String oldHome = System.getProperty("user.home");
    private final PrintStream oldOut = System.out;

    @Before
    public void pointHomeAtTemporaryFolder() {
        System.setProperty("user.home", home.getRoot().getPath());
    }

    @After
    public void restore() {
        System.setProperty("user.home", oldHome);
        System.setOut(oldOut);
    }

    private File file(String path) throws IOException {
        File file = new File(home.getRoot(), path);
        file.getParentFile().mkdirs();
        // Writing the path as content makes every created file non-empty.
        Files.writeString(file.toPath(), path);
        return file;
    }

    private String runMain() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush pushes each println into the buffer before it is read.
        System.setOut(new PrintStream(out, true));
        App.main(new String[0]);
        return out.toString();
    }

    @Test
    public void deletesBothFoldersWhenTheirMarkerFilesExist() throws IOException {
        file(".SWE/var/log/messages.log");
        file(".SWE/var/log/other.log");
        file(".SWE/etc/deep/nested/config.txt");
        file(".SWE/top.txt");
        new File(home.getRoot(), ".SWE/empty").mkdirs();
        File outside = file("outside/keep.txt");
        // The link inside .SWE points at a folder outside it, so the assertion on outside checks
        // that deletion removes the link without following it.
        Files.createSymbolicLink(new File(home.getRoot(), ".SWE/link").toPath(), outside.getParentFile().toPath());
        file(".SWECache/lastModified/all-checksum.txt");
        file(".SWECache/data.bin");

        String output = runMain();

        assertFalse(new File(home.getRoot(), ".SWE").exists());
        assertFalse(new File(home.getRoot(), ".SWECache").exists());
        assertTrue(outside.exists());
        assertTrue(output, output.contains(".SWE folder is NOT there"));
        assertTrue(output, output.contains(".SWECache folder is NOT there"));
    }

    @Test
    public void keepsFoldersWithoutTheirMarkerFiles() throws IOException {
        File log = file(".SWE/var/log/other.log");
        File cache = file(".SWECache/lastModified/other.txt");

        String output = runMain();

        assertTrue(log.exists());
        assertTrue(cache.exists());
        assertTrue(output, output.contains("log file does NOT exist"));
        assertTrue(output, output.contains("sweCache file does NOT exist"));
        assertTrue(output, output.contains(".SWE folder still exists"));
        assertTrue(output, output.contains(".SWECache folder still exists"));
    }
}
