/*
 * Keeps payment records as SecretCodec-encoded JSON files in AppDirs.paypalCertDir and retries
 * them in the background. cleanStaleCache, run in the main process, hands the directory's files to
 * one thread. That thread resubmits each record through PayOrderRequest and deletes it on success
 * or once its count reaches 5; otherwise it bumps the count and rewrites the file. The static
 * cleaning flag keeps a second pass from starting while one runs.
 */
package com.zenvoza.platform.common.compat.storage;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.zenvoza.platform.common.compat.api.PayOrderRequest;
import com.zenvoza.platform.common.compat.pay.model.PaymentRecord;
import com.zenvoza.platform.common.core.AppDirs;
import com.zenvoza.platform.common.core.AppManager;
import com.zenvoza.platform.common.util2.CommonUtils;
import com.zenvoza.platform.framework.util.FileUtils;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

public class CacheManager {

	// 是否存在清理线程
	private static boolean cleaning;

	public static void cleanStaleCache() {
		Context ctx = AppManager.getInstance().getContext();
		String process = CommonUtils.getCurrentProcessName(ctx);
		PackageInfo pi = CommonUtils.getPackageInfo(ctx);
		String packageName = pi != null ? pi.packageName : "";
		// Runs only when the current process name equals the package name, so other processes
		// never start a pass.
		if (process != null && process.equals(packageName)) {
			File file = new File(AppDirs.paypalCertDir);
			if (null != file && file.exists() && file.isDirectory()) {
				File[] files = file.listFiles();
				// The flag is set before the thread starts, so a call made meanwhile sees it and
				// returns.
				if (files != null && files.length > 0 && !cleaning) {
					cleaning = true;
					new Thread() {
						public void run() {
							cleanFiles(files);
						};
					}.start();
				}
			}
		}
	}

	private static void cleanFiles(File[] files) {
		if (files != null && files.length > 0) {
			for (int i = 0; i < files.length; i++) {
				File file = files[i];
				if (file != null && file.exists()) {
					String filePath = "";
					try {
						filePath = files[i].getCanonicalPath();
					} catch (IOException e1) {
						e1.printStackTrace();
						continue;
					}
					if (file.isDirectory()) {
						FileUtils.delete(filePath);
					} else {
						// Unparsable files are deleted inside loadRecord and come back null, so
						// they are skipped here.
						PaymentRecord cacheCert = loadRecord(filePath);
						if (cacheCert != null) {
							PayOrderRequest val = new PayOrderRequest().setOrder(
									cacheCert.getUserName(),
									cacheCert.getPayType(),
									cacheCert.getCertificate(),
									cacheCert.getOrderId());
							if (val != null && val.isSuccess()) {
								// 校验成功的直接删除文件
								FileUtils.delete(filePath);
							} else {
								// Example: a record with uploadNums 3 fails and is rewritten with
								// 4, fails again and is rewritten with 5, and is deleted on its
								// next failure.
								if (cacheCert.getUploadNums() >= 5) {
									// 超过5次上传未成功的，不再上传直接删除
									FileUtils.delete(filePath);
								} else {
									// 增加次数
									cacheCert.incrementUploadNums();
									writeRecord(cacheCert, filePath);
								}
							}
						}
					}
				}
			}
			// Cleared only after every file is handled, letting the next cleanStaleCache start a
			// new pass.
			cleaning = false;
		}
	}

	/**
	 * 加载支付记录缓存文件，解析失败时删除该文件
	 * 
	 * @param filePath
	 * @return
	 */
	public static PaymentRecord loadRecord(String filePath) {
		PaymentRecord cdk = new PaymentRecord();
		String content = SecretCodec.decode(FileUtils.readText(filePath)
				.toString());
		if (!cdk.parseJson(content)) {
			FileUtils.delete(filePath);
			cdk = null;
		}
		return cdk;
	}

	/**
	 * 保存支付记录到文件中
	 * 
	 * @param prefix
	 *            文件名前缀，最后文件名中会拼上当前毫秒数
	 * @param userName
	 *            用户账号
	 * @param payType
	 *            支付方式
	 * @param certificate
	 *            支付凭证
	 * @param orderId
	 *            订单号
	 * @param uploadNums
	 *            已上传次数
	 */
	public static void saveRecord(String prefix, String userName, int payType,
			String certificate, String orderId, int uploadNums) {
		PaymentRecord cacheCert = new PaymentRecord(userName, payType,
				certificate, orderId, uploadNums);
		// Example: prefix "order" at millis 12345 gives AppDirs.paypalCertDir + "order_12345".
		String filePath = buildCachePath(prefix);
		writeRecord(cacheCert, filePath);
	}

	/**
	 * 保存支付记录到文件中
	 * 
	 * @param cacheCert
	 *            支付证书对象
	 * @param filePath
	 *            文件路径
	 */
	private static void writeRecord(PaymentRecord cacheCert, String filePath) {
		if (cacheCert != null && !TextUtils.isEmpty(filePath)) {
			JSONObject jsonObject = cacheCert.toJson();
			if (jsonObject != null) {
				// Created if absent, then written with append false, so earlier content is
				// replaced.
				FileUtils.createFile(filePath, true);
				FileUtils.writeText(filePath,
						SecretCodec.encode(jsonObject.toString()), false);
			}
		}
	}

	/**
	 * 生成支付记录文件路径，文件名+系统时间
	 * 
	 * @param prefix
	 *            文件名前缀
	 * @return
	 */
	public static String buildCachePath(String prefix) {
		return AppDirs.paypalCertDir + prefix + "_"
				+ System.currentTimeMillis();
	}
}
