import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * Makes every resource file the game loads, into src/main/resources:
 * java tools/MakeResources.java
 *
 * Art is a blank placeholder (plain one-colour boxes and plain PNGs) and sound is silent. The
 * strings come from tools/text.txt, one a line. The puzzles are real: each has exactly one
 * solution, found by the counting solver below. The same seed gives the same files.
 */
public class MakeResources {
	static final File OUT = new File("src/main/resources");
	static final Random RND = new Random(20261216L);

	public static void main(String[] args) throws IOException {
		OUT.mkdirs();
		write("text.dat", text());
		write("res.dat", pak(logo(), font(7, 11, 0xFF202020), png(99, 99, 0), png(320, 480, 0xFFB8C8D8), new byte[0],
				font(7, 11, 0xFF202020), font(7, 11, 0xFF101060), font(6, 10, 0xFF202020), icons(), babe(), buttons()));
		byte[][] fonts = new byte[6][];
		for (int i = 0; i < 6; i++)
			fonts[i] = font(10 + i, 14 + i, 0xFF000000);
		write("font.dat", pak(fonts));
		write("win.dat", pak(sprite(new int[][] { { 200, 60, -100, -30 } }, 1, new int[] { 0 }, 4, 0xFFE0A000)));
		byte[][] bgs = new byte[12][];
		for (int i = 0; i < 12; i++)
			bgs[i] = png(320, 480, 0xFF000000 | (0xD0 + 4 * i) << 16 | (0xE0 - 3 * i) << 8 | (0xC0 + 5 * i));
		write("bg.dat", pak(bgs));
		byte[][] sounds = new byte[12][];
		for (int i = 0; i < 12; i++)
			sounds[i] = i < 10 ? midi() : amr();
		write("sound.dat", pak(sounds));
		write("ad.dat", new byte[] { 0, 0 });
		write("about.png", png(320, 480, 0xFFF0F0E0));
		String[] igp = { "arrowLEFT", "arrowLEFTBlink", "arrowRIGHT", "arrowRIGHTBlink", "promotion", "softBACK",
				"softBackgroundBLUE", "softBackgroundWHITE", "softTICK", "solsatra_logo" };
		for (String name : igp)
			write(name + ".png", png(16, 16, 0xFF808080));
		for (String name : new String[] { "BLB2", "MIDP", "DOG2" })
			write(name + "_240x320_EN.png", png(240, 320, 0xFF808080));
		write("sol9.dat", sol9());
		write("x.dat", xdat());
	}

	static void write(String name, byte[] data) throws IOException {
		try (FileOutputStream out = new FileOutputStream(new File(OUT, name))) {
			out.write(data);
		}
	}

	/** u8 count, then each string as DataOutputStream.writeUTF, as loadString reads it. */
	static byte[] text() throws IOException {
		List<String> lines = Files.readAllLines(new File("tools/text.txt").toPath(), StandardCharsets.UTF_8);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(lines.size());
		for (String s : lines)
			out.writeUTF(s);
		return bytes.toByteArray();
	}

	/** u16 LE count N, N u32 LE offsets from the data area (the last one closes), then the data. */
	static byte[] pak(byte[]... entries) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		le(out, entries.length + 1, 2);
		int off = 0;
		for (byte[] e : entries) {
			le(out, off, 4);
			off += e.length;
		}
		le(out, off, 4);
		for (byte[] e : entries)
			out.writeBytes(e);
		return out.toByteArray();
	}

	static void le(ByteArrayOutputStream out, int v, int n) {
		for (int i = 0; i < n; i++)
			out.write(v >> (8 * i));
	}

	static byte[] png(int w, int h, int argb) throws IOException {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++)
				img.setRGB(x, y, argb);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	/**
	 * A sprite as ASprite.Load reads it. Each module is a plain box {w, h}; each frame paints one
	 * fmodule {module, x, y}, listed in frameFm; anim k shows aframe k (frame animFrame[k]) for time
	 * ticks. One 8888 palette: colour 0 transparent, colour 1 the box colour. Modules of colour 0
	 * are written with w = -w.
	 */
	static byte[] sprite(int[][] fmodules, int frames, int[] animFrame, int time, int color) {
		return sprite(fmodules, null, frames, animFrame, time, color);
	}

	static byte[] sprite(int[][] fmodules, int[][] frameFm, int frames, int[] animFrame, int time, int color) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		le(out, 0x03DF, 2);
		le(out, 0x01010101, 4);
		le(out, fmodules.length, 2);
		for (int[] m : fmodules) {
			out.write(Math.abs(m[0]));
			out.write(m[1]);
		}
		le(out, fmodules.length, 2);
		for (int i = 0; i < fmodules.length; i++) {
			out.write(i);
			out.write(fmodules[i][2]);
			out.write(fmodules[i][3]);
			out.write(0);
		}
		le(out, frames, 2);
		for (int f = 0; f < frames; f++) {
			int[] fm = frameFm == null ? new int[] { 1, 0 } : frameFm[f];
			out.write(fm[0]);
			out.write(0);
			le(out, fm[1], 2);
		}
		out.writeBytes(new byte[frames * 4]);
		le(out, animFrame.length, 2);
		for (int f : animFrame) {
			out.write(f);
			out.write(time);
			out.writeBytes(new byte[3]);
		}
		le(out, animFrame.length, 2);
		for (int a = 0; a < animFrame.length; a++) {
			out.write(1);
			out.write(0);
			le(out, a, 2);
		}
		le(out, 0x8888, 2);
		out.write(1);
		out.write(2);
		le(out, 0, 4);
		le(out, color, 4);
		le(out, 0x0200, 2); // one bit a pixel
		for (int[] m : fmodules) {
			int w = Math.abs(m[0]), bytes = (w * m[1] + 7) / 8;
			le(out, bytes, 2);
			for (int i = 0; i < bytes; i++)
				out.write(m[0] > 0 ? 0xFF : 0);
		}
		return out.toByteArray();
	}

	/** The logo: anim 0 holds its frame for 40 ticks, the time the start screen waits for. */
	static byte[] logo() {
		return sprite(new int[][] { { 120, 60, -60, -30 } }, 1, new int[] { 0 }, 40, 0xFF3060A0);
	}

	/**
	 * A text font: 122 frames, one for each glyph, each an empty advance box (module 0, which also
	 * sets the line height) and a plain box inside it; 16 modules, so text maps chars to frames.
	 */
	static byte[] font(int w, int h, int color) {
		int[][] fm = new int[16][];
		fm[0] = new int[] { -w, h, 0, 0 };
		fm[1] = new int[] { w - 1, h - 2, 0, 1 };
		for (int i = 2; i < 16; i++)
			fm[i] = new int[] { 0, 0, 0, 0 };
		int[][] frames = new int[122][];
		for (int f = 0; f < 122; f++)
			frames[f] = new int[] { 2, 0 };
		return sprite(fm, frames, 122, new int[] { 0 }, 4, color);
	}

	/**
	 * Icons: frames 0-81 a 16x16 box centred on their point; frame 82 the cursor, a frame round
	 * the 31x31 cell; anims 0-27, the cursor ones on frame 82.
	 */
	static byte[] icons() {
		int[][] fm = { { 16, 16, -8, -8 }, { 31, 2, 0, 0 }, { 31, 2, 0, 29 }, { 2, 27, 0, 2 }, { 2, 27, 29, 2 } };
		int[][] frames = new int[83][];
		for (int f = 0; f < 82; f++)
			frames[f] = new int[] { 1, 0 };
		frames[82] = new int[] { 4, 1 };
		int[] anims = new int[28];
		for (int a = 0; a < 28; a++)
			anims[a] = a == 18 ? 0 : 82;
		return sprite(fm, frames, 83, anims, 4, 0xFFD04020);
	}

	/** The character: 8 anims (4 expressions, talking or not) of one box left of and above its point. */
	static byte[] babe() {
		return sprite(new int[][] { { 70, 100, -80, -100 } }, 1, new int[8], 4, 0xFFE090B0);
	}

	/** Buttons: frame 0 the keypad key (50x44), frame 1 the bottom-bar key (64x37). */
	static byte[] buttons() {
		return sprite(new int[][] { { 50, 44, 0, 0 }, { 64, 37, 0, 0 } }, new int[][] { { 1, 0 }, { 1, 1 } }, 2,
				new int[] { 0 }, 4, 0xFFA8C0E0);
	}

	/** A format-0 MIDI file whose one track ends at once: silent. */
	static byte[] midi() {
		return new byte[] { 'M', 'T', 'h', 'd', 0, 0, 0, 6, 0, 0, 0, 1, 0, 0x60, 'M', 'T', 'r', 'k', 0, 0, 0, 4, 0,
				(byte) 0xFF, 0x2F, 0 };
	}

	/** An AMR header and ten NO_DATA frames: silent. */
	static byte[] amr() {
		byte[] b = new byte[16];
		System.arraycopy("#!AMR\n".getBytes(StandardCharsets.US_ASCII), 0, b, 0, 6);
		for (int i = 6; i < 16; i++)
			b[i] = 0x7C;
		return b;
	}

	// ---- puzzles: cell (x, y) is byte y*9+x; a given is its digit, a blank 0x80|digit ----

	/** Counts solutions up to 2; x adds the two diagonals as X-sudoku does. */
	static int count(int[] g, boolean x) {
		int best = -1, bestMask = 0, bestN = 10;
		for (int c = 0; c < 81; c++) {
			if (g[c] != 0)
				continue;
			int m = free(g, c, x), n = Integer.bitCount(m);
			if (n < bestN) {
				best = c;
				bestMask = m;
				bestN = n;
				if (n == 0)
					return 0;
			}
		}
		if (best < 0)
			return 1;
		int total = 0;
		for (int d = 1; d <= 9 && total < 2; d++)
			if ((bestMask & 1 << d) != 0) {
				g[best] = d;
				total += count(g, x);
			}
		g[best] = 0;
		return total;
	}

	/** Digits (as bits 1..9) that cell c may take. */
	static int free(int[] g, int c, boolean x) {
		int r = c / 9, col = c % 9, used = 0;
		for (int i = 0; i < 9; i++) {
			used |= 1 << g[r * 9 + i] | 1 << g[i * 9 + col];
			used |= 1 << g[(r / 3 * 3 + i / 3) * 9 + col / 3 * 3 + i % 3];
			if (x && r == col)
				used |= 1 << g[i * 9 + i];
			if (x && r + col == 8)
				used |= 1 << g[i * 9 + 8 - i];
		}
		return ~used & 0x3FE;
	}

	/** A random full grid. */
	static boolean fill(int[] g, int c, boolean x) {
		if (c == 81)
			return true;
		int m = free(g, c, x);
		List<Integer> ds = new ArrayList<>();
		for (int d = 1; d <= 9; d++)
			if ((m & 1 << d) != 0)
				ds.add(d);
		java.util.Collections.shuffle(ds, RND);
		for (int d : ds) {
			g[c] = d;
			if (fill(g, c + 1, x))
				return true;
		}
		g[c] = 0;
		return false;
	}

	/** Blanks cells of a full grid in random order while one solution stays; keep[c] stays given. */
	static byte[] puzzle(int[] sol, boolean[] keep, boolean[] blank, boolean x) {
		int[] g = sol.clone();
		for (int c = 0; c < 81; c++)
			if (blank[c])
				g[c] = 0;
		List<Integer> order = new ArrayList<>();
		for (int c = 0; c < 81; c++)
			order.add(c);
		java.util.Collections.shuffle(order, RND);
		for (int c : order) {
			if (keep[c] || g[c] == 0)
				continue;
			g[c] = 0;
			if (count(g.clone(), x) != 1)
				g[c] = sol[c];
		}
		int givens = 0;
		for (int c = 0; c < 81; c++)
			givens += g[c] != 0 ? 1 : 0;
		if (count(g.clone(), x) != 1 || givens > 31)
			throw new IllegalStateException("not unique, or over 31 givens");
		byte[] rec = new byte[81];
		for (int c = 0; c < 81; c++)
			rec[c] = (byte) (g[c] != 0 ? g[c] : 0x80 | sol[c]);
		return rec;
	}

	static byte[] sol9() {
		ByteArrayOutputStream out = puzzles(500, false);
		out.writeBytes(tutorial());
		out.writeBytes(preview(out.toByteArray()));
		return out.toByteArray();
	}

	/**
	 * Record 500, the tutorial's: in the top-left box the cells (0,0), (0,1), (1,2) and (2,2) are
	 * blank and hold 9 at (0,1), 2 at (1,2) and 1 at (2,2), which the tutorial fills in; the 1s
	 * of rows 0 and 1 and of column 1, the 2 of column 0 and the 9 of row 0 outside that box are
	 * given, as its steps point at them.
	 */
	static byte[] tutorial() {
		int[] sol = new int[81];
		fill(sol, 0, false);
		int[] map = new int[10];
		int a = sol[2 * 9 + 2], b = sol[2 * 9 + 1], c = sol[9];
		int next = 3;
		for (int d = 1; d <= 9; d++)
			map[d] = d == a ? 1 : d == b ? 2 : d == c ? 9 : next++;
		for (int i = 0; i < 81; i++)
			sol[i] = map[sol[i]];
		boolean[] keep = new boolean[81], blank = new boolean[81];
		for (int i = 0; i < 81; i++) {
			int x = i % 9, y = i / 9;
			boolean box = x < 3 && y < 3;
			keep[i] = box || sol[i] == 1 && (y < 2 || x == 1) || sol[i] == 2 && x == 0 || sol[i] == 9 && y == 0;
		}
		for (int cell : new int[] { 0, 9, 19, 20 }) {
			keep[cell] = false;
			blank[cell] = true;
		}
		return puzzle(sol, keep, blank, false);
	}

	/** Record 501, the option pages' preview over record 0: its givens, some right entries, one wrong. */
	static byte[] preview(byte[] sol9) {
		byte[] rec = new byte[81];
		int blanks = 0;
		for (int c = 0; c < 81; c++) {
			int v = sol9[c];
			if (v > 0)
				rec[c] = (byte) v;
			else if (blanks++ % 3 == 0)
				rec[c] = (byte) (blanks == 4 ? (v & 0x1F) % 9 + 1 : v & 0x1F);
		}
		return rec;
	}

	static byte[] xdat() {
		return puzzles(50, true).toByteArray();
	}

	/** n records of random puzzles, each from a fresh full grid; x for X-sudoku. */
	static ByteArrayOutputStream puzzles(int n, boolean x) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < n; i++) {
			int[] sol = new int[81];
			fill(sol, 0, x);
			out.writeBytes(puzzle(sol, new boolean[81], new boolean[81], x));
		}
		return out;
	}
}
