/*
 * Copies, moves and deletes single files by path and reports success as a boolean. moveFile builds
 * on copyFile and deletes the source only after the copy has finished.
 */
package com.drarovio.freevisualskin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    // Copies src over dst, making dst's folders; a missing src copies nothing
    public static boolean copyFile(String src, String dst)
    {
        File source = new File(src);
        if (!source.isFile()) {
            return false;
        }
        File target = new File(dst);
        target.getParentFile().mkdirs();
        // An existing dst is truncated and overwritten, and both streams are closed before the
        // method returns, including when the copy fails.
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target))
        {
            byte[] buffer = new byte[1024];
            int count;
            // read gives -1 only at end of file, so each pass writes just the count bytes it
            // filled; for example, a 2500-byte file is written as 1024, 1024 and 452 bytes.
            while ((count = in.read(buffer)) != -1)
                out.write(buffer, 0, count);
            return true;
        }
        catch (IOException ioe)
        {
            System.out.println("IOError :" + ioe);
            return false;
        }
    }

    // Copies then deletes, since src and dst may lie on different file systems
    public static boolean moveFile(String src, String dst)
    {
        if (copyFile(src, dst)) {
            deleteFile(src);
            return true;
        }
        return false;
    }

    public static void deleteFile(String path)
    {
        new File(path).delete();
    }
}
