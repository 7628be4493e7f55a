/**
 * Tracks playback of one animation on a shared ASprite and draws its current frame. setAnim picks
 * an animation, and updateAnim advances the frame on a time counter; it is called directly or
 * through draw with update true. draw then paints the frame offset by a camera position, while
 * getWidth and getHeight size the current frame from its first module.
 */
class ASpriteInstance {
   /**
    * Shared by every instance, and holds only the duration last read by updateAnim.
    */
   static int s_iTime;

   ASprite m_sprite;
   int m_iX;
   int m_iY;
   int m_iZ;
   int m_iCurrent_anim;
   int m_iCurrent_frame;
   int m_iCurrent_time;
   int m_iSprite_frame;
   int m_iAnim_speed;
   int m_iManipulation;
   int m_iSign;
   boolean m_isAnimFinished = false;
   boolean m_isNeedLoop = false;

   ASpriteInstance(ASprite sprite) {
      this.m_sprite = sprite;
      this.m_iAnim_speed = 1;
      this.m_iSign = 1;
   }

   void setPosition(int x, int y) {
      this.m_iX = x;
      this.m_iY = y;
   }

   void setAnim(int anim) {
      // Reselecting the animation already playing keeps its frame and time, so calling this every
      // tick does not restart it.
      if (anim != this.m_iCurrent_anim) {
         this.m_iCurrent_time = 0;
         this.m_iCurrent_frame = 0;
         this.m_isAnimFinished = false;
      }

      this.m_iCurrent_anim = anim;
      this.m_iSprite_frame = 0;
   }

   void updateAnim(boolean update) {
      try {
         // Each animation frame takes 5 ints in _aframes: slot 0 is the frame index used by
         // getWidth, and slot 1 is its duration in ticks.
         s_iTime = this.m_sprite._aframes[(this.m_sprite._anims_af_start[this.m_iCurrent_anim] + this.m_iCurrent_frame) * 5 + 1];
         if (s_iTime != 0) {
            this.m_iCurrent_time += this.m_iAnim_speed;
            // With duration 3 and speed 1, the frame advances on the third call; past the last
            // frame it wraps to 0 and marks the animation finished.
            if (this.m_iCurrent_time >= s_iTime) {
               this.m_iCurrent_time = 0;
               ++this.m_iCurrent_frame;
               if (this.m_iCurrent_frame >= this.m_sprite._anims_naf[this.m_iCurrent_anim]) {
                  this.m_iCurrent_frame = 0;
                  this.m_isAnimFinished = true;
               }
            }
         }
      } catch (Exception e) {
      }

   }

   void draw(int x, int y, int manipulation, boolean update) {
      if (update) {
         this.updateAnim(update);
      }

      // A finished animation is hidden unless m_isNeedLoop is set.
      if (this.m_isNeedLoop || !this.m_isAnimFinished) {
         this.m_sprite.PaintAFrame(cGame.s_g, this.m_iCurrent_anim, this.m_iCurrent_frame, this.m_iSign * this.m_iX - x, this.m_iY + this.m_iZ - y);
      }

   }

   int getWidth() {
      int frameIndex = this.m_sprite._aframes[(this.m_sprite._anims_af_start[this.m_iCurrent_anim] + this.m_iCurrent_frame) * 5];
      int fmoduleIndex = this.m_sprite._frames_fm_start[frameIndex];
      // _fmodules holds 4 ints per entry, hence << 2, and slot 0 of that entry is the module
      // index.
      return this.m_sprite._modules_w[this.m_sprite._fmodules[fmoduleIndex << 2]];
   }

   int getHeight() {
      int frameIndex = this.m_sprite._aframes[(this.m_sprite._anims_af_start[this.m_iCurrent_anim] + this.m_iCurrent_frame) * 5];
      int fmoduleIndex = this.m_sprite._frames_fm_start[frameIndex];
      return this.m_sprite._modules_h[this.m_sprite._fmodules[fmoduleIndex << 2]];
   }
}
