/*
 * Checks the file helpers of Disc on files in a temporary folder: string replacement, rewriting a
 * Latin-1 GPX file as UTF-8, copying, creating and deleting directories, and finding files below
 * the file system roots.
 */
package com.dorrerio.geomap;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DiscTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void replaceSubStringReplacesEveryOccurrenceOnce() {
    assertEquals("a--b--c", Disc.replaceSubString("a-b-c", "-", "--"));
    // Inserted text isn't searched again, so replacing a with aa ends after one step.
    assertEquals("aa", Disc.replaceSubString("a", "a", "aa"));
  }

  @Test
  public void tempUTFFileRewritesTheFirstLatinHeaderOnly() throws Exception {
    File latin = folder.newFile("latin.gpx");
    Files.writeString(latin.toPath(), "<?xml encoding=\"ISO-8859-1\"?>\n<name>Caf\u00e9 ISO-8859-1</name>\n", StandardCharsets.ISO_8859_1);
    File utf = Disc.tempUTFFile(latin.getPath());
    // Only the encoding in the XML header changes; the same words in the body stay, and the
    // accented letter survives the new encoding.
    assertEquals(List.of("<?xml encoding=\"UTF-8\"?>", "<name>Caf\u00e9 ISO-8859-1</name>"), Files.readAllLines(utf.toPath()));
    // A file without a Latin-1 header gives null.
    assertNull(Disc.tempUTFFile(utf.getPath()));
  }

  @Test
  public void copyValidateAndDeleteDirectories() throws Exception {
    File src = folder.newFile("src.txt");
    Files.writeString(src.toPath(), "geocaches");
    File dest = new File(folder.getRoot(), "dest.txt");
    Disc.copyFile(src, dest);
    assertEquals("geocaches", Files.readString(dest.toPath()));

    File tree = new File(folder.getRoot(), "a");
    // Missing parents are created too; a path that is a file gives false.
    assertTrue(Disc.validateDirectory(new File(tree, "b/c").getPath()));
    assertTrue(new File(tree, "b/c").isDirectory());
    assertFalse(Disc.validateDirectory(src.getPath()));
    Disc.copyFile(src, new File(tree, "b/x.txt"));
    assertTrue(Disc.deleteDirectory(tree));
    assertFalse(tree.exists());
  }

  @Test
  public void findFileLooksBelowTheRoots() throws Exception {
    File file = folder.newFile("Geocaches.gpx");
    // The path without its root, which findFile looks for below each root.
    Path belowRoot = file.toPath().getRoot().relativize(file.toPath());
    assertEquals(file.getPath(), Disc.findFile(belowRoot.toString()).getPath());
    assertNull(Disc.findFile(belowRoot + ".missing"));
    assertNull(Disc.getImage("missing.png"));
  }
}
