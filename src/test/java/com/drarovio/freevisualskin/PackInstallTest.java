/*
 * Tests ZipManskin and ZipMan on real zip files built in temporary folders, after reflection has
 * pointed each class's static game folder at a test folder. The static helpers build, read and
 * write files, and MainActivitysecondTest uses them too. Each test checks where entries land, what
 * is backed up, which folders stay empty and whether the pack zip is deleted.
 */
package com.drarovio.freevisualskin;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PackInstallTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    // Points the game's folder of ZipMan or ZipManskin at a folder of the test's
    static void setGameFolder(Class<?> zipClass, File folder) throws Exception {
        // pathmobileLegend is set through reflection with a null receiver because it is a static
        // field, and the value ends in a slash like the folder strings the app passes.
        Field field = zipClass.getDeclaredField("pathmobileLegend");
        field.setAccessible(true);
        field.set(null, folder.getPath() + "/");
    }

    static File zip(File file, String... namesAndContents) throws IOException {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            // Arguments come in name and content pairs, so an odd count throws
            // ArrayIndexOutOfBoundsException when it reaches the last name.
            for (int i = 0; i < namesAndContents.length; i += 2) {
                out.putNextEntry(new ZipEntry(namesAndContents[i]));
                out.write(namesAndContents[i + 1].getBytes(UTF_8));
            }
        }
        // The file is returned so a caller can zip it and pass its path in one expression, as the
        // second install does.
        return file;
    }

    static String read(File file) throws IOException {
        // The file is read as UTF-8, so its contents compare equal to the strings that were
        // written.
        return new String(Files.readAllBytes(file.toPath()), UTF_8);
    }

    static void write(File file, String content) throws IOException {
        Files.write(file.toPath(), content.getBytes(UTF_8));
    }

    @Test
    public void skinPackReplacesGameFilesAndBacksUpTheOriginalOnce() throws Exception {
        File art = tmp.newFolder("Art");
        File unzip = tmp.newFolder("unzip");
        File backup = tmp.newFolder("backup");
        setGameFolder(ZipManskin.class, art);
        write(new File(art, "hero.unity3d"), "original");
        // The pack has two entries: one replaces an existing game file and the other is new.
        File pack = zip(tmp.newFile("HERO.zip"), "hero.unity3d", "skin", "effect.unity3d", "added");

        ZipManskin.Unzip(pack.getPath(), unzip + "/", backup + "/");

        assertEquals("skin", read(new File(art, "hero.unity3d")));
        assertEquals("added", read(new File(art, "effect.unity3d")));
        // Only the replaced file is backed up, since the new effect file has no original to keep.
        assertArrayEquals(new String[]{"hero.unity3d"}, backup.list());
        assertEquals("original", read(new File(backup, "hero.unity3d")));
        // The working unzip folder must be empty after the install.
        assertEquals(0, unzip.list().length);
        assertFalse(pack.exists());

        // A second install under the same name must not overwrite the first backup, so the backup
        // still holds the first original.
        ZipManskin.Unzip(zip(pack, "hero.unity3d", "second skin").getPath(), unzip + "/", backup + "/");

        assertEquals("second skin", read(new File(art, "hero.unity3d")));
        assertEquals("original", read(new File(backup, "hero.unity3d")));
    }

    @Test
    public void scenePackLandsInTheScenesFolderAndSkipsEntriesOutsideIt() throws Exception {
        File scenes = tmp.newFolder("scenes");
        File work = tmp.newFolder("work");
        setGameFolder(ZipMan.class, scenes);
        // The entry ../x would resolve outside the scenes folder, so it must be skipped, while
        // map/scene.unity3d must keep its subfolder.
        File pack = zip(tmp.newFile("SCENE.zip"), "../x", "escaped", "map/scene.unity3d", "scene");

        ZipMan.Unzip(pack.getPath(), new File(work, "unzip") + "/");

        assertEquals("scene", read(new File(scenes, "map/scene.unity3d")));
        assertArrayEquals(new String[]{"map"}, scenes.list());
        // work/unzip/../x is work/x, so seeing only unzip under work shows that the escaping entry
        // was not written there either.
        assertArrayEquals(new String[]{"unzip"}, work.list());
        assertFalse(pack.exists());
    }

    @Test
    public void missingOrBrokenZipChangesNothing() throws Exception {
        File game = tmp.newFolder("game");
        File backup = tmp.newFolder("backup");
        setGameFolder(ZipManskin.class, game);
        setGameFolder(ZipMan.class, game);
        write(new File(game, "hero.unity3d"), "original");
        // For a path that does not exist, both installs must return without creating or backing up
        // anything.
        String missing = new File(tmp.getRoot(), "NONE.zip").getPath();

        ZipManskin.Unzip(missing, tmp.getRoot() + "/unzip/", backup + "/");
        ZipMan.Unzip(missing, tmp.getRoot() + "/unzip/");

        assertArrayEquals(new String[]{"hero.unity3d"}, game.list());
        assertEquals("original", read(new File(game, "hero.unity3d")));
        assertEquals(0, backup.list().length);

        File broken = tmp.newFile("HERO.zip");
        write(broken, "not a zip");
        // A file that is not a zip makes ZipManskin return false and leaves the pack in place,
        // whereas a good install deletes it.
        assertFalse(ZipManskin.Unzip(broken.getPath(), tmp.getRoot() + "/unzip/", backup + "/"));
        assertTrue(broken.exists());
    }
}
