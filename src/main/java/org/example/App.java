package org.example;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

public class App
{
    public static void main( String[] args ) {
        Date date = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        System.out.println("current time -------> " + formatter.format(date));

        String userHome = System.getProperty("user.home");
        System.out.println("user home : " + userHome);

        String logFilePath = userHome + File.separator + ".SWE" + File.separator + "var" + File.separator + "log" + File.separator + "messages.log";
        System.out.println("logFilePath  : " + logFilePath);
        File logFile = new File(logFilePath);
        File sweFolder = new File(userHome + File.separator + ".SWE");

        // The whole .SWE folder is deleted only when its messages.log exists; a folder without
        // that file is kept.
        if (logFile.exists()) {
            try {
                deleteAll(sweFolder);
            } catch (IOException e) {
                System.out.println("fail to delete swe folder ");
            }
        } else {
            System.out.println("log file does NOT exist ");
        }

        String cacheFilePath = userHome + File.separator + ".SWECache" + File.separator + "lastModified" + File.separator + "all-checksum.txt";
        System.out.println("cacheFilePath  : " + cacheFilePath);
        File cacheFile = new File(cacheFilePath);
        File cacheFolder = new File(userHome + File.separator + ".SWECache");

        // Likewise, .SWECache is deleted only when all-checksum.txt exists.
        if (cacheFile.exists()) {
            try {
                deleteAll(cacheFolder);
            } catch (IOException e) {
                System.out.println("fail to delete sweCache folder ");
            }
        } else {
            System.out.println("sweCache file does NOT exist ");
        }

        // These checks report the state after the deletions and show any folder that survived.
        if (sweFolder.exists()) {
            System.out.println(".SWE folder still exists ");
        } else {
            System.out.println(".SWE folder is NOT there ");
        }

        if (cacheFolder.exists()) {
            System.out.println(".SWECache folder still exists ");
        } else {
            System.out.println(".SWECache folder is NOT there ");
        }

    }

    /**
     * This is an recursive method to delete
     * all files in a directory as well as the directory itself
     */
    public static void deleteAll(final File file)
            throws IOException {
        // Children are deleted before their directory because File.delete removes only empty
        // directories. A symbolic link is deleted as a plain file, so its target is left alone.
        if (file.isDirectory() && !Files.isSymbolicLink(file.toPath())) {
            String files[] = file.list();
            if (files == null) {
                throw new IOException("cannot list " + file);
            }
            if (files.length == 0) {
                file.delete();
            } else {
                for (String temp : files) {
                    File fileDelete = new File(file, temp);
                    deleteAll(fileDelete);
                }
                // check the directory again, if empty then delete it
                if (file.list().length == 0) {
                    file.delete();
                }
            }
        } else {
            // Plain files and symbolic links end the recursion here.
            file.delete();
        }
    }
}
