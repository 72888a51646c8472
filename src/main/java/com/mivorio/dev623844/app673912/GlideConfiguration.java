package com.mivorio.dev623844.app673912;

import com.bumptech.glide.f_2;
import com.bumptech.glide.load.DecodeFormat;

/**
 * Glide module that asks for 32-bit ARGB_8888 decoding, 4 bytes per pixel.
 */
public class GlideConfiguration implements com.bumptech.glide.d.a_2 {
	@Override
	public final void a(f_2 builder)
	{
		builder.g = DecodeFormat.PREFER_ARGB_8888;
	}
}
