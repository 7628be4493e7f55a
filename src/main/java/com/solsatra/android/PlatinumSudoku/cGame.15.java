package com.solsatra.android.PlatinumSudoku;

import java.io.ByteArrayInputStream;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

public class cGame extends Canvas implements Runnable, PlayerListener {

    private static Player s_sounds = null;
    private static byte[][] s_soundBuf = new byte[12][];
    static boolean m_bSoundOn;
    static int s_iCurSoundID;
    static int s_iTitleCount;

    void loadSound() {
        for (int i = 0; i < 12; i++) s_soundBuf[i] = getResBuffer(i, 1);
        System.gc();
    }
    
    public void playerUpdate(Player player, String strEvent, Object eventData) {
        try {
            // End, error and stop events all close the player, and the id is cleared even if
            // closing throws.
            if (strEvent.equals(PlayerListener.END_OF_MEDIA) || strEvent.equals(PlayerListener.ERROR)) {
                soundStop(s_iCurSoundID);
                s_iCurSoundID = -1;
            } else if (strEvent.equals(PlayerListener.STOPPED)) {
                soundStop(s_iCurSoundID);
                s_iCurSoundID = -1;
            }
        } catch (Exception e) {
            s_iCurSoundID = -1;
        }
    }

    public void soundPlay(int i) {
        if (!m_bSoundOn) return;

        // Title music (id 1) is not restarted while a sound plays and is played at most twice in a row
        if (i == 1) {
            if (s_iCurSoundID > 0) return;
            s_iTitleCount++;
            if (s_iTitleCount > 2) return;
        } else {
            // Any other sound resets the count, so the title music can play twice more afterwards.
            s_iTitleCount = 0;
        }
        try {
            soundStop(s_iCurSoundID);
            ByteArrayInputStream bais = new ByteArrayInputStream(s_soundBuf[i]);
            // Ids below 10 are played as MIDI and ids 10 and 11 as AMR.
            s_sounds = Manager.createPlayer(bais, (i < 10) ? "audio/midi": "audio/amr");
            bais.close(); bais = null;
            if (s_sounds != null) {
                s_sounds.realize();
                s_sounds.prefetch();
                s_sounds.addPlayerListener(this);
                s_sounds.start();
                // The id is set only after start() succeeds, so after a failed start soundStop
                // sees -1 and does nothing.
                s_iCurSoundID = i;
                return;
            }
        } catch (Exception e) {
            // After a failed play the player is torn down and every sound buffer is read again.
            soundStop(i);
            s_iCurSoundID = -1;
            s_sounds = null;
            loadSound();
        }
    }

    public void soundStop(int i) {
        if (i < 0 || s_sounds == null) return;
        try {
            // The order matters: stop() leaves the player PREFETCHED, so the next check then
            // releases it with deallocate().
            if (s_sounds.getState() == Player.STARTED) s_sounds.stop();
            if (s_sounds.getState() == Player.PREFETCHED) s_sounds.deallocate();
            s_sounds.removePlayerListener(this);
            s_sounds.close();
            s_sounds = null;
        } catch(Exception e) { }
        s_iCurSoundID = -1;
    }


    static long s_iTotalGameTime = 0;
    static boolean m_bEnablePause = false; 
    static int s_iGameState;
    static Graphics s_g;


    static final int[] k_iColorTable = new int[] {
        16777215,
        16752022,
        13622169,
        16739424,
        11068282,
        16768988,
        16760505,
        8355711,
        0,
        6524457,
        12396544,
        13480104,
        1214463,
        7855479,
        6579813,
        5592405,
        16221745,
        10066329,
        1074035,
        11912580,
        14548992,
        2398040,
        1074326,
        12044388,
    };

    static long m_iAboutFrameIndex;
    static long m_lAboutTime;

    static int[] m_iNumCharPosX;
    static int[] m_iNumCharPosY;
    static int[] m_iNumCurPosX;
    static int m_iNumCharCount;
    static char[] m_cNumCharList;
    static int m_iLastCharIndex;

    static ASprite s_spr_font_interface;

    void drawAboutString(String str, int x, int y, boolean odd) {
        int speed = odd ? -30: 30;
        int oddParam = odd ? -1: 1;
        // Once the last character has settled, the frame index drops on every call; until then the
        // time keeps being refreshed.
        if ((m_iNumCurPosX[m_iLastCharIndex] - m_iNumCharPosX[m_iLastCharIndex] + speed * 7) * oddParam <= 0) {
            m_iAboutFrameIndex--;
        } else m_lAboutTime = s_iTotalGameTime;
        // Characters still sliding in show random digits until they reach their place
        for (int i5 = 0; i5 < m_iNumCharCount; i5++) {
            // Each character slides 30 px per frame and is clamped to its target. It keeps a
            // random digit until it has moved 7 more steps (210 px) past the target. For example,
            // starting 90 px off, it is drawn at +90, +60, +30, then at the target, scrambling
            // until its counter passes 210 px beyond.
            int pos = odd ? min(m_iNumCurPosX[i5], m_iNumCharPosX[i5]): max(m_iNumCurPosX[i5], m_iNumCharPosX[i5]);
            s_spr_font_interface.DrawString(s_g, (m_iNumCurPosX[i5] - m_iNumCharPosX[i5] + speed * 7) * oddParam > 0 ? String.valueOf(getRandomInt(10)): String.valueOf(m_cNumCharList[i5]), pos, m_iNumCharPosY[i5], Graphics.TOP | Graphics.LEFT);
            m_iNumCurPosX[i5] = odd ? min(m_iNumCurPosX[i5] - speed, m_iNumCharPosX[i5] - speed * 7): max(m_iNumCurPosX[i5] - speed, m_iNumCharPosX[i5] - speed * 7);
        }
    }

    Image m_imgBoardFrame;

    short[] m_sCellPosX = new short[9], m_sCellPosY = new short[9];

    void drawCinema(int n) {
        final int c = k_iColorTable[18];
        // The bars cover rows 0-29 and 445-479, with white edge lines.
        s_g.setColor(c); s_g.fillRect(0, 0, 320, 30);
        s_g.fillRect(0, 445, 320, 35);
        s_g.setColor(0x00FFFFFF);
        s_g.drawLine(0, 30, 320, 30); 
        s_g.drawLine(0, 445, 320, 445); 
        if (m_bEnablePause && s_iGameState == 7) drawMenuArrow(s_g);
    }

    void drawEmptyGrids(final Graphics g, boolean rect) {
        if (rect) {
            drawTableMatrix(g);
        } else {
            // One frame image per 3x3 block
            for (int i = 0; i < 3; i++) {
                // Cells 0, 3 and 6 start the blocks. The frame is drawn 2 px up and left so it
                // surrounds the block.
                for (int j = 0; j < 3; j++) g.drawImage(m_imgBoardFrame, m_sCellPosX[i * 3] - 2, m_sCellPosY[j * 3] - 2, Graphics.TOP | Graphics.LEFT);
            }
        }
    }

    static int getRandomInt(int n) {
        int rndInt = randgen.nextInt();
        if (rndInt < 0) {
            rndInt = -rndInt;
        }
        return rndInt % n;
    }

    static int min(int a, int b) {
        return (a <= b) ? a : b;
    }

    static int max(int a, int b) {
        return (a >= b) ? a : b;
    }
    
    static Random randgen = new Random();

}
