package com.solsatra.android.PlatinumSudoku;

import com.solsatra.android.wrapper.Utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class ASprite 
{
	static final int BS_KEEP_PAL			=	0x4000000;
	
	static final int BS_MODULE_IMAGES	=	0x1000000;
	
	static final boolean USE_PRECOMPUTED_FRAME_RECT	= false;
	
	static final boolean ALWAYS_BS_SKIP_FRAME_RC	= false;
	static final boolean ALWAYS_BS_NFM_1_BYTE		= false;
	static final boolean ALWAYS_BS_NAF_1_BYTE		= false;
	
	static int _text_w, _text_h;		// space needed to render a string
	
	static final int INDEX_MASK			= 0x3ff;
	static final int INDEX_EX_SHIFT		= 2;
	static final int INDEX_EX_MASK		= 0x300;
	static final int FLAG_INDEX_EX_MASK	= 0xc0;
	
	static final byte FLAG_FLIP_X	=	(byte)(1 << 0);
	static final byte FLAG_FLIP_Y	=	(byte)(1 << 1);
	static final byte FLAG_ROT_90	=	(byte)(1 << 2);
	static final byte FLAG_USER0	=	(byte)(1 << 4);
	static final byte FLAG_USER1	=	(byte)(1 << 5);
	/**
	 * Bit 4 has three meanings; which applies depends on where the flags are read.
	 */
	static final byte FLAG_OFFSET_FM =	(byte)(1 << 4); // FModule has an offset in frame
	static final byte FLAG_HYPER_FM	=	(byte)(1 << 4); // FModule is another frame. 
	static final byte FLAG_OFFSET_AF =	(byte)(1 << 5); // For AFrame flags
	
	static Graphics s_g;
	
	static final boolean USE_INDEX_EX_AFRAMES	= false;
	static final boolean USE_MODULE_MAPPINGS	= false;
	static final boolean USE_INDEX_EX_FMODULES	= false;
	static final boolean USE_HYPER_FM			= true;
	
	/**
	 * Added to module 0's height between lines; -1 pulls each line up one pixel.
	 */
	public int  _line_spacing = -1; 				// space between lines when drawing strings
	public int   _colume_spacing = 1;	    //colume spacing 

	byte[] _modules_data;
	short[] _modules_data_off;	// start of each module's data in _modules_data
	byte[] _modules_w;			// module widths
	byte[] _modules_h;			// module heights
	Image[][] _modules_image;	// cache system
	
	byte[] _map_char;
	
	byte[] _fmodules;	// fmodules (frame modules)
	byte[] _frames_nfm;		// number of fmodules for each frame
	short[] _frames_fm_start;	// the position where each frame starts in fmodules
	
	byte[] _aframes;		// aframes, 5 bytes each: frame, time, x offset, y offset, flags
	byte[] _anims_naf;		// number of aframes for a specific animation
	short[] _anims_af_start;	// the position where each animation starts
	
	byte[] _frames_rc;		// precomputed frame rectangles
	
	static final int MAX_SPRITE_PALETTES = 16;
	int[] m_colorId = {0};
	                                                    
	int		_palettes;
	
	int[][] _pal;
	int _crt_pal;
	int _nModules;
	
	short _data_format;  // encode format.
	
	// used for MODULE_MAPPING functions
	static final int MAX_MODULE_MAPPINGS	=	16;
	int[][] _map;			// mapping
	private int	_cur_map;			// current mapping
	
	private static final char MULTI_LANGUAGE_START = 191;	// encode with international character
	private static final char MULTI_LANGUAGE_END = 252;     // encode with international character
	private static final byte MULTI_LANGUAGE_CHAR[] = {
		70, 48, 49, 0, 50, 51, 0, 0, 52, 53, 54, 55, 0, 57, 56, 58,			//	[MULTI_LANGUAGE_START ~ 0xCF]
		0, 0, 59, 60, 61, 62, 63, 64, 0, 0, 65, 66, 67, 68, 0, 0,			//	[0xD0 ~ 0xDF]
		69, 99, 100, 0, 101, 102, 0, 0, 103, 104, 105, 106, 0, 108, 107, 109, //	[0xE0 ~ 0xEF]
		0, 0, 110, 111, 112, 113, 114, 115, 0, 0, 116, 117, 118, 119		//	[0xF0 ~ MULTI_LANGUAGE_END]
	};	
	boolean _alpha;
	
	/*
	 * Image decoder format. The module data is encoded in a special form to reduce image size
	 */
	static final short	ENCODE_FORMAT_I2			=	0x200;
	static final short	ENCODE_FORMAT_I4            =	0x400;
	static final short	ENCODE_FORMAT_I16			=	0x1600;
	static final short	ENCODE_FORMAT_I256			=	0x5602;
	static final short	ENCODE_FORMAT_I127RLE		=	0x27f1;	// max 127 items per seq
	static final short	ENCODE_FORMAT_I256RLE		=	0x56f2;	// max 127 items per seq
	
	/*
	 * Pixel format. The palette information is encoded in a special form to reduce palette size.
	 */
	static final short	PIXEL_FORMAT_8888		=	(short)0x8888;	// 8 bits / comp
	static final short	PIXEL_FORMAT_4444		=	0x4444;	// 4 bits / comp
	static final short	PIXEL_FORMAT_1555		=	0x5515;	// 1 bit / alpha, 5 bits / comp
	static final short	PIXEL_FORMAT_0565		=	0x6505;	// no alpha; 6 bits / green, 5 bits / red, blue
	
	static final short	BSPRITE_v003			=	(short)0x03df;
	
	static final int BS_MODULES_XY		= 0x2;	// modules.x and modules.y
	static final int BS_MODULES_IMG		= 0x4;	// modules_images
	static final int BS_AF_OFF_SHORT	= 0x40000;	// in aframes, the offset is unsigned short
	static final int BS_NFM_1_BYTE		= 0x800;	// nfm is 1-byte for each frame
	static final int BS_NAF_1_BYTE		= 0x80000;	// naf is 1-byte for each frame
	static final int BS_FM_OFF_SHORT	= 0x400;	// in fmodules, the offset is unsigned short
	static final int BS_SKIP_FRAME_RC	= 0x1000;	// the rectangle of a frames is NOT computed
	static final int BS_ANIMS			= 0x10000;
	static final int BS_MODULES			= 0x1;
	
	static final int BS_TRANSP_LAST		= 0x10000000;
	static final int BS_TRANSP_FIRST	= 0x8000000;
	static final int BS_PNG_CRC			= 0x2000000;
	static final int BS_FRAMES			= 0x100;
	
	static final int BS_DEFAULT_DOJA	= BS_MODULES | BS_FRAMES | BS_ANIMS;
	static final int BS_DEFAULT_MIDP1	= BS_MODULES | BS_MODULES_XY | BS_FRAMES | BS_ANIMS;
	static final int BS_DEFAULT_MIDP1b	= BS_MODULES | BS_FRAMES | BS_ANIMS | BS_MODULE_IMAGES | BS_PNG_CRC;
	
	static final int BS_DEFAULT_NOKIA	= BS_MODULES | BS_FRAMES | BS_ANIMS | BS_MODULE_IMAGES;	

	static final int BS_DEFAULT_MIDP2	= BS_MODULES | BS_FRAMES | BS_ANIMS | BS_MODULE_IMAGES;
	
	/**
	 * Static, so a range set through one sprite applies to all string calls until reset to -1.
	 */
	static int  _index1 =-1;	//drawstring sub string function,	-1 mean all string	
	static int  _index2 =-1;	//drawstring sub string function,	-1 mean all string
	
	void Load(byte[] d, int off)
	{	
		int i;
		int d2;
		int nFrames;
		int nAFrames;
		int nAnims;
		int nFModules;
		
		try
		{
			// Forcing Garbage-Collector to run
			System.gc();

			// These first six bytes are read and not stored; the module count follows.
			d2 = d[off++] & 0xff;
			d2 += (d[off++] & 0xff) << 8;
			d2 = d[off++] & 0xff;	d2 += (d[off++] & 0xff) << 8;	d2 += (d[off++] & 0xff) << 16;	d2 += (d[off++] & 0xff) << 24;
			
			{	
					
				// Read number of modules and allocate arrays
				d2 = d[off++] & 0xff;	d2 += (d[off++] & 0xff) << 8;	_nModules = d2;	
				// Each module is a width byte then a height byte, read as unsigned where used, so
				// sizes range from 0 to 255.
				if (_nModules > 0)
				{
					_modules_w = new byte[_nModules];
					_modules_h = new byte[_nModules];
					
					for (i = 0; i < _nModules; i++) 
					{
						_modules_w[i] = d[off++];
						_modules_h[i] = d[off++];
					}	
				}
				
				
				// Read and allocate FModules
				{
					d2 = d[off++] & 0xff;	d2 += (d[off++] & 0xff) << 8;	nFModules = d2;
					if (nFModules > 0)
					{
						// Each fmodule is 4 bytes: module or frame index, signed x, signed y,
						// flags.
						_fmodules = new byte[nFModules << 2];
						System.arraycopy(d, off, _fmodules, 0, _fmodules.length);
						off += _fmodules.length;
					}
				}
				
				// Read and allocate Frame Info
				{
					d2 = d[off++] & 0xff;	d2 += (d[off++] & 0xff) << 8;	nFrames = d2;
					if (nFrames > 0)
					{
						_frames_nfm         		= new byte[nFrames];
						_frames_fm_start    		= new short[nFrames];			
						for (i = 0; i < nFrames; i++)
						{
							// Each frame entry is 4 bytes: fmodule count, one unused byte, then
							// the little-endian index of its first fmodule.
							_frames_nfm[i] = d[off++];		++off;
							d2 = d[off++] & 0xff;	d2 += (d[off++] & 0xff) << 8;	_frames_fm_start[i] = (short)d2; 
						}
						
						// Skips 4 more bytes per frame that are not kept.
						off += nFrames<<2;
					}
				}
				// Read and allocate AFrames
				{
					d2 = d[off++] & 0xff;	d2 += (d[off++] & 0xff) << 8;	nAFrames = d2;
					if (nAFrames > 0)
					{
						_aframes = new byte[nAFrames*5];
						System.arraycopy(d, off, _aframes, 0, _aframes.length);
						off += _aframes.length;
					}                
				}
				
				// Read and allocate Animations
				{
					d2 = d[off++] & 0xff;	d2 += (d[off++] & 0xff) << 8;	nAnims = d2;
					if (nAnims > 0)
					{
						_anims_naf         = new byte[nAnims];
						_anims_af_start    = new short[nAnims];			
						for (i = 0; i < nAnims; i++)
						{
							_anims_naf[i] = d[off++];		++off;
							d2 = d[off++] & 0xff;	d2 += (d[off++] & 0xff) << 8;	_anims_af_start[i] = (short)d2;
						}
						
					}
				}
				
				// A sprite without modules keeps only frame and animation data; no palette or
				// pixel data is read.
				if (_nModules <= 0)
				{
					System.gc(); // clean possible used buffer. No need to keep data that is not used anymore
					return;
				}
				
				// Read and allocate palette - multiple palettes support
				{
					// Format: <pal0_color0><pal0_color1><pal0_color2>..<pal0_colorC>..<paln_color0><paln_color1>..<paln_colorC>
					int p, c, colors, format;
					// The format is narrowed to short so that 0x8888 from the file equals
					// PIXEL_FORMAT_8888, which is negative as a short; without the cast that case
					// never matches.
					d2 = d[off++] & 0xff;	d2 += (d[off++] & 0xff) << 8;	format = (short)d2;			
					_palettes = d[off++] & 0xff;
					colors = d[off++] & 0xff;
					
					_pal = new int[MAX_SPRITE_PALETTES][];
					// More than MAX_SPRITE_PALETTES palettes throws inside the try and leaves the
					// sprite partly loaded.
					for (p = 0; p < _palettes; p++)
					{
						_pal[p] = new int[colors];

						// In this case, we just need to load and decode the palette data and generate necessary palettes
						switch (format)
						{
						case PIXEL_FORMAT_8888:	
							for (c = 0; c < colors; c++)
							{
								d2=d[off++]&0xff;
								d2+=(d[off++]&0xff)<<8;
								d2+=(d[off++]&0xff)<<16;
								d2+=(d[off++]&0xff)<<24;
								if ((d2&0xFF000000)!=0xFF000000)
				        		{
				        			_alpha=true;				
				        		}
								_pal[p][c]=(d2);																							
							}
							break;
						case PIXEL_FORMAT_4444:								
							for (c = 0; c<colors; c++)
							{					
								d2=d[off++]&0xff;
								d2+=(d[off++]&0xff)<<8;				
				        		if ((d2&0xF000)!=0xF000)
				        		{
				        			_alpha=true;				
				        		}
								// Each 4-bit component is repeated into both nibbles of its byte,
								// so 0xF84C becomes 0xFF8844CC.
								d2=((d2&0xF000)<<16)|((d2&0xF000)<<12)|((d2&0x0F00)<<12)|((d2&0x0F00)<<8)|((d2&0x00F0)<<8)| ((d2&0x00F0)<<4)|((d2&0x000F)<<4)|(d2&0x000F);
								_pal[p][c]=(d2);																							
				        	}
							break;
						case PIXEL_FORMAT_1555:
							for (c = 0; c<colors; c++)
							{					
								d2=d[off++]&0xff;
								d2+=(d[off++]&0xff)<<8;				
								int d_alpha=0xff000000;
				        		if ((d2&0x8000)!=0x8000)
				        		{
				        			d_alpha=0;
				        			_alpha=true;				
				        		}
								// The top bit gives full or zero alpha, and each 5-bit component
								// moves to the top of its byte, so 0xFFFF becomes 0xFFF8F8F8.
								d2=(d_alpha|((d2&0x7C00)<<9)|((d2&0x03E0)<<6)| ((d2&0x001F)<<3));								
								_pal[p][c]=(d2);
				        	}					
							break;
						case PIXEL_FORMAT_0565:
														
							for (c = 0; c < colors; c++)
							{
								
								d2=d[off++]&0xff;
								d2+=(d[off++]&0xff)<<8;
								
								int d_alpha=0xff000000;
								// Only the value 0xF81F is transparent; every other color is
								// opaque, so 0xFFFF becomes 0xFFF8FCF8.
								if (d2==(0xF81F))
				        		{
				        			d_alpha=0;//使用clear作为透明色					
				        			_alpha=true;
				        		}                
								
								d2=(d_alpha|((d2&0xF800)<<8)|((d2&0x07E0)<<5)| ((d2&0x001F)<<3));
								
								_pal[p][c]=(d2);
								
							}					
							break;
						}
					}
				}
				
				// Read modules data
				{				
					d2=d[off++]&0xff;
					d2+=(d[off++]&0xff)<<8;
					_data_format = (short)d2;
					
					// The first pass walks the size-prefixed blocks without moving off, so the
					// total is known before one array is allocated; offsets are stored as short
					// and read back with & 0xffff, so the total must stay below 65536.
					int b = 0;
					int o2 = 0;
					int scan = off;
					int data_sz = 0; 
					_modules_data_off = new short[_nModules];
					// First pass: compute where each module's data starts
					for (i = 0; i < _nModules; i++)
					{
						d2=d[scan++]&0xff;
						d2+=(d[scan++]&0xff)<<8;
						b=d2;
						
						_modules_data_off[i] = (short)o2;
						
						scan+=b;
						o2+=b;					
					}
					
					data_sz = o2;
					
					_modules_data = new byte[data_sz];					
					
					for (i = 0; i < _nModules; i++)
					{
						d2=d[off++]&0xff;
						d2+=(d[off++]&0xff)<<8;
						b=d2;
						System.arraycopy(d, off, _modules_data, _modules_data_off[i]&0xffff, b);
						off+=b;
						
					}					
				}
				
				// Forcing Garbage-Collector to run
				System.gc();
				
			}
			
		}
		catch (Exception e){}
	}
			

	/*
	 * This is the function that should be used to load a bsprite.
	 */
	void load(String file)
	{
		int filesize=23000;
		
		try
		{
			InputStream in_files =  Utils.getResourceAsStream(file+".bsprite");
			byte[]  tmp = new byte[filesize];
			// Reads to the end of the stream, in pieces of at most 23000 bytes. Any failure,
			// including an absent resource, is swallowed and leaves the sprite empty.
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			while ((filesize = in_files.read(tmp, 0, tmp.length)) > 0)
				out.write(tmp, 0, filesize);
			byte[]  data = out.toByteArray();
			in_files.close();
			Load(data, 0);
		}
		catch (Exception e)
		{
		}
		
		// Forcing Garbage-Collector to run
	    System.gc();
	}
	
	void BuildCacheImages(int pal, int m1, int m2, int pal_copy)
	{
		int m, i, sx, sy;
		boolean bAlpha;
		
		if (_nModules == 0)
			return;
		// -1 means up to the last module; the range m1..m2 is inclusive.
		if (m2 == -1) 
			m2 = _nModules - 1;

		// One slot for each palette that resizePlatte can add later, as for _pal.
		if (_modules_image == null) _modules_image = new Image[MAX_SPRITE_PALETTES][];
		if (_modules_image[pal] == null) _modules_image[pal] = new Image[_nModules];
		
		// Reuse the images of another palette (avoids creating a new buffer)
		if (pal_copy >= 0)
		{
			// Copies references, so both palettes share the same Image objects.
			for (m = m1; m <= m2; m++)
			{
				_modules_image[pal][m] = _modules_image[pal_copy][m];
			}
		}
		else
		{
			int old_pal = _crt_pal;
			// DecodeImage reads colors from _pal[_crt_pal], so the requested palette is made
			// current for the decode and restored afterwards.
			_crt_pal = pal;
			
			// Forcing Garbage-Collector to run
			System.gc();
			
			
			{					
				for (m = m1; m <= m2; m++)
				{
					if (_modules_image[pal][m] == null)
					{
						// Sanity check
						sx = _modules_w[m] & 0xff;
						sy = _modules_h[m] & 0xff;
						if (sx > 0 && sy > 0)
						{				
							int tmp2[] = DecodeImage(m, 0);	
							if (tmp2 != null)
							{								
								bAlpha = false;
								for (i = 0; i < sx * sy; i++)
								{
									if ((tmp2[i] & 0xFF000000) != 0xFF000000)
									{												
										bAlpha = true;
										break;
									}
								}
								// The pixels sit in the shared decode buffer, so the image is
								// created before the next module is decoded; processAlpha is true
								// only when some pixel is not fully opaque.
								_modules_image[pal][m] = Image.createRGBImage(tmp2, sx, sy, bAlpha);
							}
						}
					}
					
				}
			}

			// Forcing Garbage-Collector to run
		    System.gc();
			_crt_pal = old_pal;
		}
		// Forcing Garbage-Collector to run
	    System.gc();
	}
	
	//
	// MODULE MAPPING functions
	//
	private void MODULE_MAPPING___(){}
	
	void SetModuleMapping(int map, byte[] mmp)
	{
		if (_map == null)
			_map = new int[MAX_MODULE_MAPPINGS][];
		if (_map[map] == null)
		{
			_map[map] = new int[_nModules];
			
			// Default mapping is 1-1
			int i;
			for (i = 0; i < _nModules; i++)
				_map[map][i] = i;
		}
		
		// Override (if needed)
		if (mmp != null)
		{
			int s_idx, d_idx, p;
			
			p = 0;
			while (p < mmp.length)
			{
				s_idx = mmp[p++]&0xff;	s_idx += (mmp[p++]&0xff)<<8;
				d_idx = mmp[p++]&0xff;	d_idx += (mmp[p++]&0xff)<<8;
				
				// mmp holds 4-byte pairs of little-endian indices, and its length must be a
				// multiple of 4.
				_map[map][s_idx] = d_idx;
			}
		}
	}
	
	void ApplyModuleMapping(int dst_pal, int src_pal, byte[] mmp)
	{
		int s_idx, d_idx, p;
		p = 0;
		while (p < mmp.length)
		{
			s_idx = mmp[p++]&0xff;	s_idx += (mmp[p++]&0xff)<<8;
			d_idx = mmp[p++]&0xff;	d_idx += (mmp[p++]&0xff)<<8;

			// Module s_idx of dst_pal reuses the cached image of module d_idx from src_pal; no
			// image is created.
			_modules_image[dst_pal][s_idx] = _modules_image[src_pal][d_idx];
		}

		// Forcing Garbage-Collector to run
	    System.gc();
	}
	
	void SetCurrentMMapping(int map)
	{
		_cur_map = map;
	}
	
	int GetCurrentMMapping()
	{
		return _cur_map;
	}	
	
	private void ___MODULE_MAPPING() {}
	
	
	//
	// Animation functions
	//
	int GetAFrameTime(int anim, int aframe)
	{
		return _aframes[(_anims_af_start[anim] + aframe) * 5 + 1]&0xff;
	}
	
	int GetAFrames(int anim)
	{
		return _anims_naf[anim]&0xff;
	}
	
	int GetFModules(int frame)
	{
		return _frames_nfm[frame]&0xff;
	}
	
	void GetAFrameRect(int[] rc, int anim, int aframe, int posX, int posY, int flags, int hx, int hy)
	{
		int  off =(_anims_af_start[anim] + aframe) * 5;
		// Apply animation frame
		int frame = _aframes[off]&0xff;
		
		// Offsets apply only when the caller passes FLAG_OFFSET_AF; under a flip their sign is
		// reversed so the hotspot mirrors with the image.
		if ((flags&FLAG_OFFSET_AF)!=0)
		{
			if ((flags & FLAG_FLIP_X) != 0) hx += _aframes[off + 2];
			else hx -= _aframes[off + 2];
			
			if ((flags & FLAG_FLIP_Y) != 0) hy += _aframes[off + 3];
			else hy -= _aframes[off + 3];
		}
		// The aframe's low 4 flag bits are XORed in, so a flip stored in the aframe toggles the
		// caller's flip rather than replacing it.
		GetFrameRect(rc, frame, posX, posY, flags ^ (_aframes[off + 4] & 0x0f), hx, hy);
	}
	
	//
	// Frame functions
	//
	
	void GetFrameRect(int[] rc, int frame, int posX, int posY, int flags, int hx, int hy)
	{
		int fmodule, nFModules;
		// Rectangle values are in 1/256 pixel units, as GetModuleRect scales sizes by 256 and hx,
		// hy are shifted by 8; 0xff00 is 255 pixels, the starting minimum.
		int w = 0, h = 0, x = 0xff00, y = 0xff00;
		nFModules = _frames_nfm[frame]&0xff;
		for (fmodule = 0; fmodule< nFModules; fmodule++)
		{
			// Obtain rectangle min/max for each FModule and compute the total min/max for all FModules
			GetFModuleRect(rc, frame, fmodule, posX, posY, flags, hx, hy);
			// Moving the left or top edge keeps the right or bottom edge where it was.
			if (rc[0] < x) { if (w > 0) w += x - rc[0]; x = rc[0]; }
			if (rc[1] < y) { if (h > 0) h += y - rc[1]; y = rc[1]; }
			if (rc[2] > x + w) w = rc[2] - x;
			if (rc[3] > y + h) h = rc[3] - y;
		}
		hx <<= 8;
		hy <<= 8;
		
		// Under a flip the hotspot is measured from the far edge (y + h) instead of the near edge.
		if ((flags & FLAG_FLIP_Y) != 0)
			hy += (y + h);
		else
			hy -= y;
		
		if ((flags & FLAG_FLIP_X) != 0)
			hx += (x + w);
		else
			hx -= x;
		
		rc[0] = posX - hx;
		rc[1] = posY - hy;
		rc[2] = rc[0] + w;
		rc[3] = rc[1] + h;
	}
	
	void GetFModuleRect(int[] rc, int frame, int fmodule, int posX, int posY, int flags, int hx, int hy)
	{		
		
	}
	//
	// Module functions
	//
	void GetModuleRect(int[] rc, int module, int posX, int posY, int flags)
	{
		// No flip needed since it has to surround all possible options
		
		rc[0] = posX;
		rc[1] = posY;
		rc[2] = posX + ((_modules_w[module] & 0xff) <<8);
		rc[3] = posY + ((_modules_h[module] & 0xff) <<8);
	}
	
	void PaintAFrame(Graphics g, int anim, int aframe, int posX, int posY)
	{
		int  off =(_anims_af_start[anim] + aframe) * 5;
		int frame = _aframes[off]&0xff;
		PaintFrame(g, frame, posX, posY);		
	}
	
	void PaintFrame(Graphics g, int frame, int posX, int posY)
	{
		int fmodule, nFModules;
		
		nFModules = _frames_nfm[frame]&0xff;

		for (fmodule = 0; fmodule< nFModules; fmodule++)
		{
			// Paint each FModule in order
			PaintFModule(g, frame, fmodule, posX, posY);
		}
	}
	
	void PaintFModule(Graphics g, int frame, int fmodule, int posX, int posY)
	{
		int  off = (_frames_fm_start[frame] + fmodule) << 2;			
		int fm_flags = _fmodules[off + 3]&0xff;
		
		int index = _fmodules[off]&0xff;
		
		// Offsets are signed bytes, so each fmodule lies within -128 to 127 pixels of the frame
		// position.
		int x = _fmodules[off + 1];
		int y = _fmodules[off + 2];
		x = posX + x;
		y = posY + y;
		// With FLAG_HYPER_FM the index names another frame, painted recursively; bit 4 also serves
		// as FLAG_OFFSET_FM and FLAG_USER0.
		if ((fm_flags & FLAG_HYPER_FM) != 0)
		{
			PaintFrame(g, index & INDEX_MASK, x, y);
		}
		else
		{
			// PaintModule turns fm_flags into drawRegion's transform, which accepts only the Sprite
			// transform values 0 to 7.
			PaintModule(g, index & INDEX_MASK,x, y,fm_flags);
		}		
	}
	
	void PaintModule(Graphics g, int module, int posX, int posY)
	{
		PaintModule(g,module,posX,posY,0);		
	}	
	
	void PaintModule(Graphics g, int module, int posX, int posY, int flags)
	{		
		Image img;
		int sizeX, sizeY;
		
		// drawRegion's transform: FLAG_FLIP_X is TRANS_MIRROR (2) and FLAG_FLIP_Y is
		// TRANS_MIRROR_ROT180 (1), so the two flip bits trade places.
		int tmpf = (flags & ~(FLAG_FLIP_X | FLAG_FLIP_Y)) | (flags & FLAG_FLIP_X) << 1 | (flags & FLAG_FLIP_Y) >> 1;

		sizeX = _modules_w[module] & 0xff;
		sizeY = _modules_h[module] & 0xff;	
		
		if (sizeX > 0 && sizeY > 0)
		{			
			img = null;
			
			if (_modules_image != null)
			if (_modules_image[_crt_pal] != null)
			{
				img = _modules_image[_crt_pal][module];				
				
			}
			
			// An uncached module is decoded and cached on first paint with the current palette.
			if (img == null)
			{			

				BuildCacheImages(_crt_pal, module, module, -1);
				img = _modules_image[_crt_pal][module];
			}					
			
			sizeX = img.getWidth();
			sizeY = img.getHeight();
			
			g.drawRegion(img, 0, 0, sizeX, sizeY, tmpf, posX, posY, 0);
		}
	}
	
	int[] DecodeImage(int module, int input_fmt)
	{
		int o;
		int j, cle;
		int c,ci;
		int[] tmp,pal;
		int sizeX, sizeY;

		if (_modules_data == null || _modules_data_off == null)
			return null;
		
		sizeX = _modules_w[module]&0xff;
		sizeY = _modules_h[module]&0xff;
		
		tmp = temp;

		o = _modules_data_off[module]&0xffff;
		pal = _pal[_crt_pal];
		if (pal == null)	return null;
		j = 0;
		cle = sizeX * sizeY;
		// A byte above 127 starts a run of (byte - 128) copies of the color index in the next
		// byte; any other byte is itself the index of one pixel, so literal pixels can only use
		// indices 0 to 127.
		if (_data_format == ENCODE_FORMAT_I127RLE)
		{
			while(j<cle)
			{
				ci = _modules_data[o++]&0xff;			
				if (ci > 127)  
				{
					// run: count in ci, color index in the next byte
					c = pal[(_modules_data[o++])&0xff];
					ci -= 128; 
					while (ci-- > 0) 
					{						
						tmp[j++] = c;
					}
				}
				else 
				{
					tmp[j++] = pal[ci];
				}
			}
		}
		else
		if (_data_format == ENCODE_FORMAT_I16)
		{
			// Pixels are packed across row ends with no row padding; the high nibble is the left
			// pixel, so 0x3A gives index 3, then index 10.
			while(j<cle)
			{
				tmp[j++]=(pal[(_modules_data[o]>>4)&0x0f]);
				tmp[j++]=(pal[(_modules_data[o])&0x0f]);
				o++;
			}				
		}
		else
		if (_data_format == ENCODE_FORMAT_I4)
		{
			while(j<cle)
			{
				tmp[j++]=(pal[(_modules_data[o]>>6)&0x03]);
				tmp[j++]=(pal[(_modules_data[o]>>4)&0x03]);
				tmp[j++]=(pal[(_modules_data[o]>>2)&0x03]);
				tmp[j++]=(pal[(_modules_data[o])&0x03]);
				o++;
			}				
		}
		else
		if (_data_format == ENCODE_FORMAT_I2)
		{
			while(j<cle)
			{
				tmp[j++]=(pal[(_modules_data[o]>>7)&0x01]);
				tmp[j++]=(pal[(_modules_data[o]>>6)&0x01]);
				tmp[j++]=(pal[(_modules_data[o]>>5)&0x01]);
				tmp[j++]=(pal[(_modules_data[o]>>4)&0x01]);
				tmp[j++]=(pal[(_modules_data[o]>>3)&0x01]);
				tmp[j++]=(pal[(_modules_data[o]>>2)&0x01]);
				tmp[j++]=(pal[(_modules_data[o]>>1)&0x01]);
				tmp[j++]=(pal[(_modules_data[o])&0x01]);
				o++;
			}				
		}
		else
		if (_data_format == ENCODE_FORMAT_I256)
		{
			while(j<cle)
			{
				tmp[j++]=(pal[_modules_data[o]&0xff]);				
				o++;
			}
		}
		else
		if (_data_format == ENCODE_FORMAT_I256RLE)
		{
			// Here the meaning is reversed: a byte above 127 is followed by (byte - 128) separate
			// indices, and a byte up to 127 is a repeat count for the one index that follows.
			while(j<cle)
			{				
				ci = _modules_data[o++]&0xff;
				if (ci>127)  
				{
					ci-=128; 
					while (ci-- > 0) 
					{
						tmp[j++] = pal[_modules_data[o++]&0xff];
					}				
				}
				else
				{
					c=pal[_modules_data[o++]&0xff];
					while (ci-- > 0) 
					{
						tmp[j++] = c;
					}				
				}					
				
			}						
			
		}
				
		return (tmp);
	}
	
	//
	// Draw strings system 
	//
	private void DRAW_STRINGS_SYSTEM___(){}
	
	int GetLineSpacing()
	{
		return _line_spacing;
	}
	
	void SetLineSpacing(int spacing)
	{
		_line_spacing = spacing;
	}
	
	void SetLineSpacingToDefault()
	{
		// Half the height of module 0, so 12 gives 6.
		_line_spacing = (_modules_h[0] & 0xff) >> 1;
	}
	
	/**
	 * Sets the substring range used by the string functions (-1 means the whole string).
	 * @param i1 first index
	 * @param i2 end index
	 */
	static void SetSubString(int i1,int i2)
	{
		_index1=i1;
		_index2=i2;	
	}
	
	int UpdateStringSize(String s)
	{		
		int m,i,c,i1,i2;
		int tw=0;
		_text_w =0;	
		// Results go into the static _text_w and _text_h, shared by all sprites; height starts at
		// one line of module 0.
		_text_h = _modules_h[0] & 0xff;
		i1=0;	i2=s.length();
		if(_index1>=0)
			i1=_index1;
		if(_index2>=0)
			i2=_index2;	
		for (i = i1; i < i2; i++)
		{
			c = s.charAt(i);
			if (c == '^')
			{
				// new line
				if (tw > _text_w)
				{
					 _text_w = tw;
				}									
				tw = 0;
				_text_h += _line_spacing + (_modules_h[0] & 0xff);
				continue;
			}		
			if (c > 32)
			{
				// Fonts with more than 15 modules use char2frame; smaller ones are digit fonts
				// mapped by num2frame.
				if (_nModules > 15)	
					c = char2frame(c);	// translate a char to a frame
				else
					c = num2frame(c);
			} else if (c == 32) {
	            c = char2frame(c);  //if is the space
	            // A space advances by its glyph's module width plus the spacing in _fmodules[1],
	            // without the column spacing.
	            tw += _modules_w[(_fmodules[(_frames_fm_start[c] << 2)] & 0xff)] + _fmodules[1];// std space						
	            continue;
	        } else if (c == 1) {
	            // Code 1 takes the next character as a palette id in DrawString and adds no width.
	            i++;
	            continue;
	        } else if (c == 2){
	        	// Code 2 uses the next character's code directly as the frame index.
	        	i++;
	        	c = s.charAt(i);
            } else								
				continue;		
			m = _fmodules[_frames_fm_start[c] << 2] & 0xff;			// the module of this frame
			// Advance is module width minus the glyph's x offset, plus fmodule 0's x offset as
			// shared spacing, plus _colume_spacing: width 8, offset 1, spacing 1 and 1 give 9.
			tw += (_modules_w[m] & 0xff) - _fmodules[((_frames_fm_start[c] << 2)) + 1] + _fmodules[1] + _colume_spacing;
		}
		if (tw > _text_w) {
			_text_w = tw;
		}
		// The shared spacing after the last glyph is taken off once; _colume_spacing stays in.
		if (_text_w > 0)
			_text_w -= _fmodules[1];
		
		return _text_w;
	}
	
	void DrawString(Graphics g, String s, int x, int y, int anchor)
	{				
		int xx, yy, m, c, crt_pal, i, old_pal;
		// Anchor bits follow Graphics: 8 RIGHT, 1 HCENTER, 0x20 BOTTOM, 2 VCENTER; left and top
		// need no size computation.
		yy = y - _fmodules[2];				
		// H & V alignment
		if((anchor&0x2B)!=0)
		{
			UpdateStringSize(s);	
			if ((anchor & 8) != 0)
			{
				x -= _text_w;
			}else if ((anchor & 1) != 0)
			{
				x -= _text_w >> 1;
			}
			if ((anchor & 0x20) != 0)
				yy -= _text_h;
			else if ((anchor & 2) != 0)
				yy -= _text_h >> 1;		
		}
		
		xx = x;		
		old_pal=_crt_pal;
		int i1,i2;
		i1=0;	i2=s.length();
		if(_index1>=0)
			i1=_index1;
		if(_index2>=0)
			i2=_index2;	
		
			for (i = i1; i < i2; i++)		// for each character
		{
				c = s.charAt(i);
			
			if (_nModules > 15)
			{		
				if (c == '^')			// new line
				{
					xx = x;
					yy += _line_spacing + (_modules_h[0] & 0xff);
					continue;
				}	
				if (c > 32)			// how many frames we need to move for this char
					c = char2frame(c);	// translate a char to a frame
				else if (c==32){
	                c = char2frame(c);
	                xx += _modules_w[(_fmodules[(_frames_fm_start[c] << 2)] & 0xff)] + _fmodules[1];// std space
	                continue;
                } else if (c==1){       
					// The next character's code becomes the palette index for the rest of the
					// string; the old palette is restored at the end.
					i++;
					crt_pal=s.charAt(i);				
					_crt_pal=crt_pal;
					continue;
				}
				else if (c == 2){
	                i++;
	                c = s.charAt(i);
                } else
					continue;
				
			}
			else			
				c = num2frame(c);
			
			
			m = _fmodules[_frames_fm_start[c] << 2]&0xff;			// the module of this frame
			
			PaintFrame(g, c, xx, yy);
			xx += (_modules_w[m] & 0xff) - _fmodules[((_frames_fm_start[c] << 2)) + 1] + _fmodules[1] +_colume_spacing;
			}	
		_crt_pal=old_pal;
			
	}
	
	void DrawPage(Graphics g, String s, int x, int y, int anchor)
	{
		int i, j, len;
		// Holds line-end positions, so a page takes at most 99 '^' separators.
		int b[] = new int [100];
		
		// Initializations
		j = 0;
		len = s.length();
		
		// Obtain all break lines
		for (i = 0; i < len; i++)
		{
			 if (s.charAt(i) == '^') b[j++] = i;				// Break line found
		}
		b[j++] = len;
		
		// Aligns the whole block rather than one line; >> applies after the multiplication,
		// halving the block height.
		if ((anchor & 32) != 0) y -= (j - 1) * (_line_spacing + (_modules_h[0] & 0xff));
		else
		if ((anchor & 2) != 0) y -= (j - 1) * (_line_spacing + (_modules_h[0] & 0xff)) >> 1;
		
		for (i = 0; i < j; i++)
		{
			_index1 = (i > 0)?(b[i - 1] + 1):0;
			_index2 = b[i];
			DrawString(g, s, x, y + (i * (_line_spacing + (_modules_h[0] & 0xff))), anchor);
		}
		// Restores whole-string mode for later string calls.
		_index1 =-1;
		_index2 =-1;
	}
	
	private void ___DRAW_STRINGS_SYSTEM() {}
	
	/**
	 * Shared by every sprite and returned as is by DecodeImage, so a module's width times height
	 * must not exceed 22528 (for example 176 x 128), and each decode overwrites the previous
	 * result.
	 */
	static int temp[] = new int[22528];		// buffer to decode modules into
	
	/*
	 * If type is negative, then the original palette is used as it is
	 * NOTE: to be used with VERY MUCH CARE
	 */
	static int[] GenPalette(int type, int[] pal)
	{
		int i;
		int[] new_pal;
		
		// Returns the same array, not a copy.
		if (type < 0)
			return pal;
		
		if (type == 0) return null;
		
		// Create a new palette to be used
		new_pal = new int[pal.length];
		
		// Only type 4 fills the new palette; any other positive type returns zeros of the same
		// length.
		switch (type)
		{
		case 4: {
			for (i = 0; i < pal.length; i++)
			{
				// 4 - GrayScale
				// first byte is alpha - do not touch it 
				// R8 G8 B8 -> L8 L8 L8
				int a, r, g, b, l;
				a = pal[i] & 0xff000000;
				r = (pal[i] & 0x00ff0000) >> 16;
				g = (pal[i] & 0x0000ff00) >> 8;
				b = pal[i] & 0x000000ff;
				// Alpha is kept; luminance is the plain average, so r 30, g 60, b 90 gives 60.
				l = ((r + b +g) / 3) & 0xff; 
				new_pal[i] = (l << 16) | (l << 8) | l | a;
			}
			break;
		}
		}
		
		return new_pal;
	}
	
	void PaintFrame(int frame, int posX, int posY)
	{
		// Draws to the static s_g, which must be set first.
		PaintFrame(s_g, frame, posX, posY);
	}
	
	void PaintAFrame(int anim, int frame, int posX, int posY)
	{
		PaintAFrame(s_g, anim, frame, posX, posY);
	}
	
	// Maps a character to its frame in the font sprite
	int char2frame(int ch)
	{
		// Digits map to frames 26..35 and lowercase letters to 75..100; uppercase takes frames
		// 0..25.
		if (ch >= '0' && ch <= '9') return	(ch - 22);
		if( ch>='a' && ch<='z')	return	(ch -22);
		if (ch >= 'A' && ch <= 'Z') return (ch - 'A');		// first 26 frames are A-Z
		
		if(ch>=MULTI_LANGUAGE_START && ch<=MULTI_LANGUAGE_END) {
			// The table has 62 entries, one per code from 191 to 252; the stored value is offset
			// by 2.
			return MULTI_LANGUAGE_CHAR[ch - MULTI_LANGUAGE_START] + 2;
		}
		
		if (ch == '!') return 36;
		if (ch == '?') return 37;
		if (ch == ':') return 38;
		if (ch == '-') return 39;
		if (ch == '+') return 40;
		if (ch == '*') return 41;
		if (ch == '.') return 42;
		if (ch == ' ') return 43;
		if (ch == '#') return 44;
		if (ch == ',') return 45;
		if (ch == '\'') return 46;	// '
		if (ch == '%') return 47;	//	%
		if (ch == '/') return 48;	//	/
		if (ch == 34) return 49;	//	"
		if (ch == '@') return	75;
		// paint blank space for '$',because of missing letter in fonts set.
		if(ch=='$') return 76;
		if(ch==(char)161)	return 73;// inverted exclamation mark
		if(ch==(char)176 || ch==(char)186)	return 74;// degree / ordinal sign
		return 37;// return '?'
	}
	
	int num2frame(int ch)
	{
		// '1' to '9' map to frames 0..8 and ':' to 10.
		if (ch == ':') return 10;
		else return ch - '1';
	}
	
	 void resizePlatte(int newSize)
	 {
		 for (int i=_palettes;i<newSize;i++)
		 {
				_pal[i]= new int[_pal[0].length];
				
		 }				
		 // Every color id is reset to 0; new palettes take only palette 0's size, not its colors.
		 // newSize must not exceed MAX_SPRITE_PALETTES.
		 m_colorId = new int[newSize];		 
		 _palettes=newSize;
	 }
	 
	 	void freePaletteBuffer(int index)
		{
			// Dropped images are rebuilt from the palette on the next paint.
			if( _modules_image==null || _modules_image[index]==null)
				return;
			else
			{			
				for(int j=0;j<_modules_image[index].length;j++)
						_modules_image[index][j]=null;
				_modules_image[index]=null;			
				System.gc();		
			}
		}
	 
	 void setPlatteColorId(int index,int colorIndex)
	 {
		// The cache is dropped only when the id changes.
		if(colorIndex!=m_colorId[index] && _modules_image!=null && _modules_image[index] != null) 	
		{
			freePaletteBuffer(index);	
		}
		m_colorId[index]=colorIndex;
		if(colorIndex>=0)
		{					
			int color=cGame.k_iColorTable[colorIndex];	
			// Opaque colors of palette 0 all become the one table color and translucent ones are
			// copied, giving a single-color version of palette 0. A negative colorIndex only
			// stores the id.
			for(int i=0;i<_pal[index].length;i++)
			{						
		    				// only fully opaque colors are recolored
				if((_pal[0][i] & 0xFF000000) == 0xFF000000)
				{	// opaque pixel
							_pal[index][i]=color|0xFF000000;
				}							
				else
				{							
		    			_pal[index][i]=_pal[0][i];											
				}
			}						
		}
		
	 }
	 

	 
	 void SetCurrentPalette(int pal)
	 {
			// Takes a color id, not a palette index; the first palette with that id becomes
			// current, and no match leaves it unchanged.
			for (int i=0;i<_palettes;i++)
			{
				if (m_colorId[i]==pal)
				{
					_crt_pal=i;
					break;
				}
			}
	 }	
	 	
}
