package com.drarovio.freevisualskin;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipMan {
    private static String pathmobileLegend = "/storage/emulated/0/Android/data/com.mobile.legends/files/dragon2017/assets/scenes/android/";
    // Returns false when the pack could not be read or installed whole
    public static boolean Unzip(String zipFile, String location)
    {
        new File(location).mkdir();
        try (ZipFile zips = new ZipFile(zipFile))
        {
            Enumeration <? extends ZipEntry> zi = zips.entries();
            while (zi.hasMoreElements()) {

                ZipEntry ze = zi.nextElement();
                String entryName = ze.getName();

                File destFile = new File(location, entryName);
                if (!isInside(new File(location, ""), destFile)) {
                    System.out.println("Skipping entry outside target folder: " + entryName);
                    continue;
                }
                File destinationParent = destFile.getParentFile();

                destinationParent.mkdirs();
                if (!ze.isDirectory())
                {
                    System.out.println("Extracting " + destFile);
                    int currentByte;
                    byte[] buffer = new byte[1024];
                    try (BufferedInputStream is = new BufferedInputStream(zips.getInputStream(ze));
                         FileOutputStream fos = new FileOutputStream(destFile);
                         BufferedOutputStream dest = new BufferedOutputStream(fos, 1024))
                    {
                        while ((currentByte = is.read(buffer, 0, 1024)) != -1)
                            dest.write(buffer, 0, currentByte);

                        dest.flush();
                    }
                    Log.d("ZipMan",ze.getName());
                    if (!FileUtil.moveFile(location.concat(ze.getName()),pathmobileLegend.concat(ze.getName())))
                        throw new IOException("Cannot install " + ze.getName());

                }
            }
            FileUtil.deleteFile(zipFile);
            return true;
        }
        catch (IOException ioe)
        {
            System.out.println("IOError :" + ioe);
            return false;
        }



    }

    private static boolean isInside(File dir, File file) throws IOException
    {
        String base = dir.getCanonicalPath();
        String path = file.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return path.equals(base) || path.startsWith(prefix);
    }
}
