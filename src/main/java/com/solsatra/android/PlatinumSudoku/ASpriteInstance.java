/*
 * Keeps one playing copy of a shared ASprite: its position, current animation, frame, time counter
 * and finished flag. setAnim picks an animation, and updateAnim moves its frame forward. draw can
 * advance the frame and then paint it through the sprite, and getWidth and getHeight measure it.
 * Each instance keeps its own counters. The sprite's tables are only read.
 */
package com.solsatra.android.PlatinumSudoku;

class ASpriteInstance {
    int             m_iX;                   //位置X值
    int             m_iY;                   //位置Y值

    int             m_iZ;                   //Z axis manipulation (this is not
    //Sprite coordinate)
    int             m_iManipulation;        //做镜像，旋转之类的。

    int             m_iCurrent_frame;
    int             m_iCurrent_time;
    int             m_iCurrent_anim;
    int             m_iSprite_frame;
    boolean         m_isAnimFinished = false;
    boolean         m_isNeedLoop=false;

    int             m_iAnim_speed;
    int             m_iSign;
    static int      s_iTime;

    ASprite         m_sprite;

    ASpriteInstance(ASprite mSprite) {
        m_sprite = mSprite;
        m_iAnim_speed = 1;
        m_iSign = 1;
    }

    void setPosition(int xx, int yy) {
        m_iX = xx;
        m_iY = yy;
    }

    /**
     * The time, frame and finished flag reset only when a different animation is chosen, so
     * calling again with the same index keeps the animation running; m_iSprite_frame resets either
     * way.
     */
    void setAnim(int index) {
        if (index != m_iCurrent_anim) {
            m_iCurrent_time = 0;
            m_iCurrent_frame = 0;
            this.m_isAnimFinished=false;
        }
        this.m_iCurrent_anim = index;
        m_iSprite_frame = 0;
    }


    /**
     * Each animation frame takes five entries in _aframes, and slot 1 holds its duration. A
     * duration of 0 holds the frame forever. Otherwise, with a duration of 3 and speed 1, the
     * third call moves to the next frame. After the last frame it wraps to 0 and marks the
     * animation finished.
     */
    void updateAnim( boolean isNeedLoop) {
        try {
            s_iTime = m_sprite._aframes[(m_sprite._anims_af_start[m_iCurrent_anim] + m_iCurrent_frame) * 5 + 1];
            if (s_iTime != 0) {
                m_iCurrent_time = m_iCurrent_time + m_iAnim_speed;
                if (m_iCurrent_time >= s_iTime) {
                    m_iCurrent_time = 0;
                    m_iCurrent_frame++;
                    if (m_iCurrent_frame >= m_sprite._anims_naf[m_iCurrent_anim]) {
                        m_iCurrent_frame = 0;
                        m_isAnimFinished=true;
                    }
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * The frame advances only when isNeedLoop is true. Once finished, painting stops unless the
     * m_isNeedLoop field is set. m_iSign flips X before the camera offset xx is subtracted, and Z
     * is added to Y.
     */
    void draw(int xx, int yy, int anim_manipulation, boolean isNeedLoop) {
        if (isNeedLoop) {
            updateAnim(isNeedLoop);
        }
        if(m_isNeedLoop || !this.m_isAnimFinished){
            m_sprite.PaintAFrame(cGame.s_g, m_iCurrent_anim, m_iCurrent_frame, m_iSign * m_iX - xx, m_iY + m_iZ - yy);
        }
    }

    /**
     * Takes the frame id from slot 0 of the current animation frame's five-entry record. It then
     * takes the frame's first module from the four-entry _fmodules records and returns that
     * module's width, so frames built from several modules report only the first.
     */
    int getWidth() {
        int frameid = m_sprite._aframes[(m_sprite._anims_af_start[m_iCurrent_anim] + m_iCurrent_frame) * 5];
        int fmoduleid = m_sprite._frames_fm_start[frameid];
        int moduleid = m_sprite._fmodules[fmoduleid << 2];
        return m_sprite._modules_w[moduleid];
    }

    int getHeight() {
        int frameid = m_sprite._aframes[(m_sprite._anims_af_start[m_iCurrent_anim] + m_iCurrent_frame) * 5];
        int fmoduleid = m_sprite._frames_fm_start[frameid];
        int moduleid = m_sprite._fmodules[fmoduleid << 2];
        return m_sprite._modules_h[moduleid];
    }
}
