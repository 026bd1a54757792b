/*
 * Tests AudioCodec on the bundled tone files. It checks that each format opens with the expected
 * length and loudness profile, that segments save frame for frame, that MP3 gain and fades change
 * the written frame gains, and that the MP3-only copy, cut and paste calls work while other
 * formats refuse them. Sources are copied into a temporary folder first, so writes never touch the
 * resources. Static PrefDefaults settings changed by a test are reset after it.
 */
package com.fenrivik.mp3ringtone.codec;

import static com.fenrivik.mp3ringtone.PrefDefaults.RESULT_OK;
import static com.fenrivik.mp3ringtone.PrefDefaults.RESULT_UNSUPPORTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fenrivik.mp3ringtone.PrefDefaults;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CodecTest {

  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @After
  public void resetSettings() {
    // The codec reads these statics when it writes, so values left over from a test would change
    // later output.
    PrefDefaults.fadeIn = 0;
    PrefDefaults.fadeOut = 0;
    PrefDefaults.gainOffset = PrefDefaults.gainCenter;
    PrefDefaults.outputDir = PrefDefaults.ringtoneDir;
  }

  AudioCodec open(String source, String name) throws IOException {
    File f = new File(tmp.getRoot(), name);
    // The path is relative to the working directory, so the tests must run from the module root.
    Files.copy(Paths.get("src/test/resources/audio", source), f.toPath());
    return reopen(f);
  }

  static AudioCodec reopen(File f) throws IOException {
    return AudioCodec.open(f.getPath(), null);
  }

  static int[] levels(AudioCodec c, int from, int to) {
    // Returns frames from index from up to, but not including, to.
    return Arrays.copyOfRange(c.getFrameLevels(), from, to);
  }

  static double mean(AudioCodec c, double fromSecond, double toSecond) {
    // This is frames per second. For example, 8000 Hz with 160 samples per frame gives 50, so 2.3
    // to 3.7 s maps to frames 115 to 184, with the int casts truncating.
    double perSecond = c.getSampleRate() / (double) c.getSamplesPerFrame();
    return Arrays.stream(levels(c, (int) (fromSecond * perSecond), (int) (toSecond * perSecond)))
        .average().getAsDouble();
  }

  // The samples sound loud for 2 s, nearly silent for 2 s, then loud for 2 s.
  @Test
  public void eachKindOpensFollowsTheSoundAndTrims() throws Exception {
    // Four-letter kinds use the three-letter source, so m4a reads tone.m4a and both 3gp and 3gpp
    // read tone.3gp; only the output name differs.
    String[] kinds = {"mp3", "aac", "m4a", "amr", "3gp", "3gpp"};
    for (String kind : kinds) {
      AudioCodec c = open("tone." + kind.substring(0, 3), "in." + kind);
      int n = c.getFrameCount();
      // frames × samples per frame ÷ sample rate must be 6 s, give or take 0.2 s.
      assertEquals(kind, 6, n * c.getSamplesPerFrame() / (double) c.getSampleRate(), 0.2);
      double quiet = mean(c, 2.3, 3.7);
      // The windows stay 0.3 s away from each change of loudness, and the loud parts must average
      // at least 3 above the quiet part.
      assertTrue(kind, mean(c, 0.3, 1.7) > quiet + 3 && mean(c, 4.3, 5.7) > quiet + 3);
      File out = tmp.newFile("out." + kind);
      // The third argument is a frame count: n/2 frames starting at frame 10 must come back
      // unchanged and in full.
      c.saveSegment(out, 10, n / 2);
      assertArrayEquals(kind, levels(c, 10, 10 + n / 2), levels(reopen(out), 0, n / 2));
      assertEquals(kind, n / 2, reopen(out).getFrameCount());
    }
  }

  // Gains read back from the written frames: +6 everywhere, less the fade of 26 frames per step.
  @Test
  public void mp3FadesAndGainChangeTheWrittenGains() throws Exception {
    AudioCodec c = open("tone.mp3", "in.mp3");
    // getDuration is used here as the frame count that bounds the loop below.
    int n = c.getDuration();
    PrefDefaults.fadeIn = 2;
    PrefDefaults.fadeOut = 1;
    PrefDefaults.gainOffset = PrefDefaults.gainCenter + 6;
    File out = tmp.newFile("fx.mp3");
    c.saveMp3Segment(out, 0, n);
    int[] before = c.getFrameLevels();
    int[] after = reopen(out).getFrameLevels();
    assertEquals(0, after[0]);
    for (int i = 1; i < n; i++) {
      // fadeIn 2 spans 52 frames and fadeOut 1 spans 26. For example, at frame 26 the fade is 10 -
      // 260/52 = 5, at 51 it is 1, and at n-1 it is 10 - 10/26 = 10; between 52 and n-26 it is 0.
      int fade = i < 52 ? 10 - i * 10 / 52 : i > n - 26 ? 10 - (n - i) * 10 / 26 : 0;
      assertEquals(before[i] + 6 - fade, after[i]);
    }
  }

  @Test
  public void mp3CopyCutAndPaste() throws Exception {
    // The clipboard file is written into the output directory, so it is pointed at the temporary
    // folder.
    PrefDefaults.outputDir = tmp.getRoot().getPath();
    File clip = new File(tmp.getRoot(), "ringtone_copy_tmp.mp3");
    AudioCodec c = open("tone.mp3", "in.mp3");
    int n = c.getDuration();
    // Copies frames 20 to 70, so the clipboard holds 50 frames.
    assertEquals(RESULT_OK, c.writeSegment(20, 70));
    assertArrayEquals(levels(c, 20, 70), levels(reopen(clip), 0, 50));
    File cut = tmp.newFile("cut.mp3");
    // Cutting 100 to 130 leaves n - 30 frames and replaces the clipboard with those 30 frames.
    assertEquals(RESULT_OK, c.writeSplice(cut, 100, 130, n));
    assertEquals(n - 30, reopen(cut).getFrameCount());
    assertEquals(30, reopen(clip).getFrameCount());
    File pasted = tmp.newFile("pasted.mp3");
    // Pasting at frame 50 inserts the 30 cut frames, so frames 50 to 80 of the result match 100 to
    // 130 of the source.
    assertEquals(RESULT_OK, c.writeMerged(pasted, 50, n));
    AudioCodec p = reopen(pasted);
    assertEquals(n + 30, p.getFrameCount());
    assertArrayEquals(levels(c, 100, 130), levels(p, 50, 80));
  }

  @Test
  public void otherKindsRefuseClipboardAndBadFilesThrow() throws Exception {
    AudioCodec c = open("tone.aac", "in.aac");
    File out = new File(tmp.getRoot(), "out.aac");
    assertEquals(RESULT_UNSUPPORTED, c.writeSegment(0, 10));
    assertEquals(RESULT_UNSUPPORTED, c.writeSplice(out, 0, 10, c.getDuration()));
    assertEquals(RESULT_UNSUPPORTED, c.writeMerged(out, 0, c.getDuration()));
    // Both files are created empty, and opening either must throw IOException.
    for (String name : new String[] {"tone.wav", "empty.m4a"}) {
      try {
        AudioCodec.open(tmp.newFile(name).getPath(), null);
        fail(name);
      } catch (IOException expected) {
      }
    }
  }
}
