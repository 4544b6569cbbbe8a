/*
 * Image-file helpers shared through one lazily created, synchronized instance. withLs passes a
 * list of files to the Luban compressor with a filter and a naming rule, and reports results
 * through the caller's listener. saveBitmapFile writes a Bitmap to a path as JPEG.
 * getThumbResultArg logs an original image beside its compressed file, giving dimensions from
 * computeSize and sizes in kilobytes.
 */
package com.dalvevio.library.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;
import top.zibin.luban.OnRenameListener;

public class ImageUtils {
	private static ImageUtils instance;
	private String TAG = "ImageUtils";

	public static synchronized ImageUtils getInstance() {
		if (instance == null)
			instance = new ImageUtils();
		return instance;
	}

	public void withLs(final Context context, final List<File> uris, OnCompressListener compressListener){
		Luban.with(context)
				.load(uris)                                   // 传人要压缩的图片列表
				.ignoreBy(100)                                // 忽略不压缩图片的大小
				.setFocusAlpha(false)                         // 是否保留alpha通道
				.filter(new CompressionPredicate() {          // 设置过滤
					@Override
					public boolean apply(String path) {
						// Only non-empty paths that do not end in .gif, in any letter case, pass
						// the filter.
						return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
					}
				})
				.setRenameListener(new OnRenameListener() {     // 设置重命名规则
					@Override
					public String rename(String filePath) {
						try {
							MessageDigest md = MessageDigest.getInstance("MD5");
							md.update(filePath.getBytes());
							// The output name is the MD5 digest of the source path, read as an
							// unsigned number and written in base 32, so a given path always gets
							// the same name.
							return new BigInteger(1, md.digest()).toString(32);
						} catch (NoSuchAlgorithmException e) {
							e.printStackTrace();
						}
						return "";
					}
				})
				.setCompressListener(compressListener) //设置回调
				.launch();
	}

	/**
	 * 保存bitmap到本地
	 */
	public File saveBitmapFile(Bitmap bitmap, String path){
		File file = new File(path);

		try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
			// Quality 100 is the highest JPEG setting. An IOException is only printed, and the
			// File object is returned whether or not the write succeeded.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			bos.flush();
			bos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file;
	}

	public void getThumbResultArg(List<File> uris, File file, int i){
		// Index i must be valid for uris, and file is the compressed result paired with that
		// original.
		int [] originSize =computeSize(uris.get(i));
		int [] thumbSize =computeSize(file);

		// Shifting the byte length right by 10 gives whole kilobytes, e.g. 5000 bytes >> 10 = 4k.
		String originArg = String.format(Locale.CHINA, "原图参数：%d*%d, %dk",
				originSize[0], originSize[1], uris.get(i).length() >> 10);

		String thumbArg = String.format(Locale.CHINA, "压缩后参数：%d*%d, %dk",
				thumbSize[0], thumbSize[1], file.length() >> 10);
		Log.e(TAG, "原图参数："+originArg);
		Log.e(TAG, "压缩后参数："+thumbArg);
	}

	/**
	 * 通过这个方法可以获取到图片的大小（宽度，高度）
	 */
	private int[] computeSize(File file) {
		int[] size = new int[2];

		BitmapFactory.Options options = new BitmapFactory.Options();
		// With inJustDecodeBounds set, decodeFile fills only the size fields and returns no
		// bitmap, so the image's pixels are never loaded.
		options.inJustDecodeBounds = true;
		options.inSampleSize = 1;

		String srcPath;
		srcPath = file.getAbsolutePath();

		BitmapFactory.decodeFile(srcPath, options);
		size[0] = options.outWidth;
		size[1] = options.outHeight;
		return size;
	}
}
