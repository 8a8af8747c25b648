/*
 * Finds usable file-system roots and files under them, and makes UTF-8 temporary copies of
 * ISO-8859-1 files. It also offers small file, directory and image-resource helpers, all static,
 * sharing only the logger. findFile builds on accesibleDrives. tempUTFFile combines
 * checkForRightEncoding, getTempFilename and replaceSubString, and rewrites only the first line
 * that names ISO-8859-1 so that a header matches the new encoding.
 */
package com.dorrerio.geomap;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;

public class Disc {
  private static Logger logger = Logger.getLogger(Disc.class.getName());
  
  /**
   * find all valid accessible disks
   * 
   * @return roots that can be listed and are not empty
   */
  public static File[] accesibleDrives() {
    File roots[] = File.listRoots();
    // status records, per root, whether it listed at least one entry; the second pass copies those
    // roots into an array sized exactly to goodcount, so the result has no null slots.
    boolean status[] = new boolean[roots.length];
    File temp[] = null;
    int goodcount = 0;

    for (int i=0; i<roots.length; i++) {
      status[i] = false;
      // A root whose listing throws keeps status false; a null or empty listing, such as an empty
      // drive, is also rejected.
      try {
        temp = roots[i].listFiles();
        
        if ((temp == null) || (temp.length==0)) {
          status[i] = false;
        } else {
          status[i] = true;
          goodcount++;
        }
      } catch (Exception e) {
        logger.log(Level.INFO, "Root["+i+"]: failed");
      }
      
      logger.log(Level.INFO, "Root["+i+"]:"+roots[i] + ( (status[i])? "OK" : "NOK") );
    }

    File goodRoots[] = new File[goodcount];
    int j=0;
     
    for (int i=0; i<roots.length; i++) {
      if (status[i]) {
        goodRoots[j] = roots[i];
        j++;
      }
    }
  
    return goodRoots;
  }

  /**
   * 
   * @param file
   * @return file if found, null otherwise
   */
  public static File findFile(String file) {
    File gcFile = null;
    
    File accessible[] = accesibleDrives();
  
    for (int i=0; i<accessible.length; i++) {
      // The relative path is appended to the root's string form, e.g. "C:\" plus
      // "Garmin/GPX/Geocaches.gpx" gives "C:\Garmin/GPX/Geocaches.gpx"; the first root in
      // listRoots order holding a readable file wins.
      String candidate = accessible[i] + file;
      logger.log(Level.INFO,  "try File:"+ candidate);
      gcFile = new File(candidate);
      if (gcFile.exists() && gcFile.canRead()) {
        logger.log(Level.INFO, "found File:"+candidate);
        break;
      } else {
        // Cleared so a failed last candidate is not returned; with no match or no accessible roots
        // the result is null.
        gcFile = null;
      }
    }
    return gcFile; 
  }
  
  /**
   * 
   * @param filename
   * @return true if UTF-8 marker found
   */
  public static boolean checkForRightEncoding(String filename) {
    boolean ret = false;
    
    // Only the first line is inspected, so the marker must appear there. An empty file makes
    // readLine return null, and the resulting exception, like any read failure, is logged and
    // yields false.
    try (BufferedReader bf = new BufferedReader(new FileReader(filename))) {
      String line = bf.readLine();
  
      if (line.contains("UTF-8")) {
        ret = true;
      }

    } catch(Exception e) {
      logger.log(Level.WARNING, "File:"+filename, e);
    }
    return ret;
  }
  
  /**
   * replace string in str-text with replacement
   * 
   * @param str
   * @param text
   * @param replacement
   * @return str with every occurrence of text replaced
   */
  public static String replaceSubString(String str, String text, String replacement) {
      int i=0;
      
      // Search resumes after the inserted replacement, so it is never searched again; e.g.
      // replacing "a" with "aa" in "ab" gives "aab" and stops.
      while(i < str.length()) {
          int p = str.indexOf(text, i);
      
          if (p < 0) {
              break;
          }
          
          str = str.substring(0, p) + replacement + str.substring(p+text.length(),str.length());
          i = p+replacement.length();
      }
      return str;
  }
  
  /**
   * creates UTF-8 version of file with tempname
   * 
   * @param filename
   * @return tempname
   */
  public static File tempUTFFile(String filename) {
    File temp = null;

    // When the first line already names UTF-8, nothing is created and null is returned.
    if (!checkForRightEncoding(filename)) {
      BufferedReader bf = null;
      PrintWriter pw  = null;

      try {
        temp = getTempFilename();

        FileReader fr = new FileReader(filename, StandardCharsets.ISO_8859_1);      
        FileWriter fw = new FileWriter(temp, StandardCharsets.UTF_8);
        bf = new BufferedReader(fr);      
        pw = new PrintWriter(fw);

        String line = null;
        boolean doneInternalHeader = false;

        while ((line = bf.readLine()) != null) {
          // Only the first line containing ISO-8859-1 is rewritten; later occurrences stay
          // unchanged.
          if (!doneInternalHeader && line.contains("ISO-8859-1")) {
            line = replaceSubString(line, "ISO-8859-1", "UTF-8");
            doneInternalHeader = true;
          }
          pw.println(line);
        }
      } catch (IOException ex) {
        // After a read or write failure, the partly written temp file is still returned, or null
        // if creating it failed.
        logger.log(Level.WARNING, "File:"+filename, ex);
      } finally { 
          try {
            if (pw!=null)
              pw.close();
            if (bf!=null)
              bf.close();
          } catch (Exception e) {
            logger.log(Level.WARNING, "File:"+filename, e);
          }
      } 

    }
    return temp;
  }

  public static boolean validateDirectory(String path) {
    boolean done = false;
    File store = new File(path);
    
    try {
      // A missing path, or an existing non-directory, goes to mkdirs; for an existing regular file
      // mkdirs returns false.
      if (!store.exists() || !store.isDirectory()) {
        done = store.mkdirs();
      } else {
        done = true;
      }
    } catch (Exception e) {
      logger.log(Level.WARNING, "creating home directory failed: ["+path+"]", e);
    }
    return done;
  }

  public static void copyFile(File src, File dest) throws IOException {
    logger.log(Level.INFO, "copy src file:" + src.getCanonicalPath() +
                    " to dest file:"+ dest.getCanonicalPath());
    
    try (FileChannel source = new FileInputStream(src).getChannel();
         FileChannel destination = new FileOutputStream(dest).getChannel()) {
      // Copies src.length() bytes starting at offset 0; transferTo may move fewer bytes a call.
      long done = 0;
      while (done < src.length())
        done += source.transferTo(done, src.length() - done, destination);
    }
  }

  public static File getTempFilename() throws IOException {
    // Creates an empty file with prefix bgct and suffix .jps in the default temporary directory,
    // removed when the JVM exits.
    File temp = File.createTempFile("bgct", ".jps");
    
    logger.log(Level.FINER, "temp file is " + temp.getCanonicalPath());
    temp.deleteOnExit();
    return temp;
  }

  public static boolean deleteDirectory(File path) {
    
    // Deletes depth-first, children then the path itself; the result reflects only that final
    // delete, which fails if any child remained.
    if ( path.exists() ) {
      logger.log(Level.FINER, "delete directory: " + path.getAbsolutePath());
      
      File files[] = path.listFiles();
      for( int i=0; i < files.length; i++) {
         if(files[i].isDirectory()){
           deleteDirectory(files[i]);
         }
         else {
           files[i].delete();
         }
      }
    }
    return( path.delete() );
  }

  public static ImageIcon getImage(String res) {

    ImageIcon image = null;
    // A name without a leading slash resolves relative to this class's package; a missing resource
    // yields null rather than an icon.
    URL iconURL = Disc.class.getResource(res);

    if (iconURL != null) {
      image = new ImageIcon(iconURL);
    }
    return image;
  }
  
  public static void main(String args[]) throws IOException {
    accesibleDrives();
    File gpx = findFile("Garmin/GPX/Geocaches.gpx");
    if (gpx!=null) {
      copyFile(gpx, getTempFilename());
    }
  }
}
