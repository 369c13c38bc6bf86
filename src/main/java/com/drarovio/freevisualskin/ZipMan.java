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
    public static void Unzip(String zipFile, String location)
    {
        try
        {
            File zFile = new File(zipFile);
            File f = new File(location);
            f.mkdir();
            ZipFile zips = new ZipFile(zFile);
            Enumeration <? extends ZipEntry> zi = zips.entries();
            while (zi.hasMoreElements()) {

                ZipEntry ze = (ZipEntry)zi.nextElement();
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
                    BufferedInputStream is = new BufferedInputStream(zips.getInputStream(ze));
                    int currentByte;
                    byte[] buffer = new byte[1024];
                    FileOutputStream fos = new FileOutputStream(destFile);
                    BufferedOutputStream dest = new BufferedOutputStream(fos, 1024);
                    while ((currentByte = is.read(buffer, 0, 1024)) != -1)
                        dest.write(buffer, 0, currentByte);

                    dest.flush();
                    dest.close();
                    is.close();
                    Log.d("adss",ze.getName());
                    FileUtil.moveFile(location.concat(ze.getName()),pathmobileLegend.concat(ze.getName()));

                }
            }
            FileUtil.deleteFile(zipFile);
        }
        catch (IOException ioe)
        {
            System.out.println("IOError :" + ioe);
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
