/*
 * Stores and finds cached user accounts on external storage. saveAccount writes a UserInfo as
 * XorCipher-encoded JSON to a file named after its uid, in both AppDirs.commonUserDataDir and
 * AppDirs.androidUserDataDir. It then records that file name in SettingStore as the last account
 * and in ConfigStore under the app's package name. readAccountFile is the shared reader.
 * findAccount tries three sources in order: the last-used name, the package-bound name, then
 * pickBestAccount over every cached file.
 */
package com.zenvoza.platform.common.compat.account;

import android.text.TextUtils;

import com.zenvoza.platform.CYouApplication;
import com.zenvoza.platform.common.compat.storage.ConfigStore;
import com.zenvoza.platform.common.compat.storage.SettingStore;
import com.zenvoza.platform.common.core.AppDirs;
import com.zenvoza.platform.common.model.UserInfo;
import com.zenvoza.platform.framework.log.Logger;
import com.zenvoza.platform.framework.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户信息缓存工具类
 */
public final class AccountCache {

	/**
	 * 获得用户数据缓存文件名
	 * 
	 * @param ui
	 * @return
	 */
	public static String getCacheFileName(UserInfo ui) {
		// A null user yields an empty name, which readAccountFile treats as nothing to load.
		if (ui == null)
			return "";
		return buildCacheFileName(ui.getUid());
	}

	/**
	 * 生成缓存文件名
	 * 
	 * @param uid
	 * @return
	 */
	public static String buildCacheFileName(String uid) {
		// An empty or null uid gives an empty name; otherwise the suffix is appended, so uid "u42"
		// becomes "u42.ud".
		if (TextUtils.isEmpty(uid))
			return "";
		return uid + ".ud";
	}

	/**
	 * 加载用户数据
	 * 
	 * @param uid
	 * @return
	 */
	public static UserInfo loadAccountByName(String uid) {
		String fileName = buildCacheFileName(uid);
		// An empty uid becomes an empty name here, so this returns null without touching the disk.
		return readAccountFile(fileName);
	}

	/**
	 * 保存账号数据到缓存
	 * 
	 * @param ui
	 * 
	 */
	public static boolean saveAccount(UserInfo ui) {
		// Stays false unless both copies are written and the name is recorded.
		boolean ret = false;
		if (ui == null)
			return ret;
		try {
			if (FileUtils.isMounted()) {
				String fileName = getCacheFileName(ui);
				String path = AppDirs.commonUserDataDir + fileName;
				String path2 = AppDirs.androidUserDataDir + fileName;
				if (!FileUtils.exists(path)) {
					FileUtils.createFile(path, true);
				}
				if (!FileUtils.exists(path2)) {
					FileUtils.createFile(path2, true);
				}
				String content = ui.toJsonString();
				// An empty JSON string skips all writes and leaves the result false.
				if (!TextUtils.isEmpty(content)) {
					// Encoded once; the identical bytes go to both directories so either copy can
					// be read back.
					String content2 = XorCipher.encode(content);
					byte[] bytes = content2.getBytes();
					FileUtils.writeBytes(path, bytes);
					FileUtils.writeBytes(path2, bytes);
					// 保存到SharedPreferences
					SettingStore prefs = SettingStore.getPrefs();
					// Only the bare file name is stored; readAccountFile resolves it against the
					// two data directories.
					prefs.setLastUserDataFilePath(fileName);
					// 系统配置
					String packageName = CYouApplication.getInstance()
							.getPackageName();
					// Binds this app's package name to the file name; loadAccountByPackage reads
					// it back.
					ConfigStore
							.getInstance().putValue(packageName, fileName);
					ret = true;
				}
			}
		} catch (Exception ex) {
			// A failure after the first write can leave one copy on disk while false is returned.
			ex.printStackTrace();
		}
		return ret;
	}

	/**
	 * 加载上次所使用的账号
	 * 
	 * @return
	 */
	public static UserInfo loadLastAccount() {
		UserInfo ui = null;
		if (FileUtils.isMounted()) {
			try {
				// 从SharedPreference中获取
				SettingStore prefs = SettingStore.getPrefs();
				String fileName = prefs.getLastUserDataFilePath();
				ui = readAccountFile(fileName);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return ui;
	}

	/**
	 * 加载之前绑定的账号
	 * 
	 * @return
	 */
	public static UserInfo loadAccountByPackage() {
		UserInfo ui = null;
		if (FileUtils.isMounted()) {
			try {
				String packageName = CYouApplication.getInstance()
						.getPackageName();
				// 获得配置文件
				ConfigStore store = ConfigStore
						.getInstance();
				// ConfigStore.getValue falls back from the common to the android config directory
				// for this lookup.
				String fileName = store.getValue(packageName);
				ui = readAccountFile(fileName);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return ui;
	}

	/**
	 * 从当前缓存中挑选最优的账号
	 * 
	 * @return 最优的账号。规则是：cApp创建的优先，其次是正式账号，最后是临时账号
	 */
	public static UserInfo pickBestAccount() {
		UserInfo ui = null;
		if (FileUtils.isMounted()) {
			try {
				ArrayList<UserInfo> list = listCachedAccounts();
				if (null != list && list.size() > 0) {
					ArrayList<UserInfo> cAppList = new ArrayList<UserInfo>();
					ArrayList<UserInfo> formalList = new ArrayList<UserInfo>();
					ArrayList<UserInfo> autoList = new ArrayList<UserInfo>();
					for (int i = 0; i < list.size(); i++) {
						UserInfo uInfo = list.get(i);
						int createType = uInfo.getCreateBy();
						int autoRegisterType = uInfo.getIsAuto();
						// 创建方式为1的是cApp创建的，自动注册标记为1的是临时账号
						if (createType == 1) {
							cAppList.add(uInfo);
						} else if (autoRegisterType == 1) {
							autoList.add(uInfo);
						} else {
							formalList.add(uInfo);
						}
					}
					// Within each group the first entry wins, so ties follow the order
					// listCachedAccounts returned.
					if (null != cAppList && cAppList.size() > 0) {
						Logger.log("--挑到capp创建的账号："
								+ cAppList.get(0).getUid());
						return cAppList.get(0);
					}
					if (null != formalList && formalList.size() > 0) {
						Logger.log("--挑到的正式账号："
								+ formalList.get(0).getUid());
						return formalList.get(0);
					}
					if (null != autoList && autoList.size() > 0) {
						Logger.log("--挑到的临时账号："
								+ autoList.get(0).getUid());
						return autoList.get(0);
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return ui;
	}

	/**
	 * 从指定的地方加载用户信息
	 * 
	 * @param fileName
	 * @return
	 */
	public static UserInfo readAccountFile(String fileName) {
		if (!TextUtils.isEmpty(fileName)) {
			byte[] bytes = null;
			// A name that contains AppDirs.externalRoot and exists is read as a full path;
			// anything else is treated as a bare name under the data directories.
			if (fileName.contains(AppDirs.externalRoot)
					&& FileUtils.exists(fileName)) {
				bytes = FileUtils.readBytes(fileName);
			} else {
				String path = AppDirs.commonUserDataDir + fileName;
				String path2 = AppDirs.androidUserDataDir + fileName;
				bytes = FileUtils.readBytes(path);
				// The android copy is tried only when the common copy is missing or empty.
				if (bytes == null || bytes.length == 0) {
					bytes = FileUtils.readBytes(path2);
				}
			}
			if (bytes != null && bytes.length > 0) {
				String content = new String(bytes);
				content = XorCipher.decode(content);
				if (!TextUtils.isEmpty(content)) {
					return UserInfo.parseJson(content);
				}
			}
		}
		return null;
	}

	/**
	 * 获得所有的本地账号缓存文件
	 * 
	 * @return
	 */
	public static ArrayList<UserInfo> listCachedAccounts() {
		ArrayList<UserInfo> list = null;
		try {
			if (FileUtils.isMounted()) {
				List<File> files = null;
				// Only one directory is listed: the android one is used only when the common one
				// is absent or empty, so the two are never merged.
				if (FileUtils.exists(AppDirs.commonUserDataDir)) {
					files = FileUtils.listFiles(AppDirs.commonUserDataDir);
				}
				// 若c账号文件夹为空，则查找默认的账号文件夹
				if ((files == null || files.size() == 0)
						&& FileUtils.exists(AppDirs.androidUserDataDir)) {
					files = FileUtils.listFiles(AppDirs.androidUserDataDir);
				}
				if (files != null && files.size() != 0) {
					list = new ArrayList<UserInfo>();
					for (int i = 0; i < files.size(); i++) {
						String path = files.get(i).getAbsolutePath();
						byte[] bytes = FileUtils.readBytes(path);
						// Files that are empty, decode to an empty string or fail to parse are
						// skipped rather than failing the listing.
						if (bytes != null && bytes.length > 0) {
							String content = new String(bytes);
							content = XorCipher.decode(content);
							if (!TextUtils.isEmpty(content)) {
								UserInfo ui = UserInfo.parseJson(content);
								if (ui != null) {
									Logger.log("--sd卡中缓存的账号："
											+ ui.getUid());
									list.add(ui);
								}
							}
						}
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			// Any exception discards the partial list, so callers see null just as when there are
			// no files.
			list = null;
		}
		return list;
	}

	/**
	 * 寻找账号，依次从SP、按包名绑定的配置、sd卡缓存中寻找最适合的账号
	 * 
	 * @return
	 */
	public static UserInfo findAccount() {
		UserInfo ui = null;
		if (FileUtils.isMounted()) {
			try {
				// 上次使用的
				UserInfo ui1 = AccountCache.loadLastAccount();
				if (ui1 != null) {
					Logger.log("SP中找到账号：" + ui1.getUid());
					ui = ui1;
				} else {
					// 按包名绑定的
					UserInfo ui2 = AccountCache.loadAccountByPackage();
					if (ui2 != null) {
						Logger.log("sd卡中根据包名找到账号：" + ui2.getUid());
						ui = ui2;
					} else {
						// 从sd卡中挑选一个最好的账号
						UserInfo ui3 = AccountCache.pickBestAccount();
						if (ui3 != null) {
							Logger.log("sd卡中挑选到最优的账号：" + ui3.getUid());
							ui = ui3;
						}
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return ui;
	}
}
