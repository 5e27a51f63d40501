package app.obvanor;

import hk.com.lanberel.manager.LanguageManager;

/**
 * Plain holder for one client account's id, title, value and description. The managed account
 * search fills it from an account record (code and the name in each language) and shows the
 * title and description.
 */
public final class ClientAccountItem {

	public String id;

	public String title;

	public String value;

	public String description;

	public String accCode;

	public String nameEng;

	public String nameBig5;

	public String nameGb;

	/**
	 * The account name in the app's language (2 traditional, 3 simplified Chinese, English
	 * otherwise), falling back to the English name when that one is missing.
	 */
	public String localizedName() {
		int lang = LanguageManager.INSTANCE.getCurrentAppLangauge();
		String name = lang == 2 ? nameBig5 : lang == 3 ? nameGb : nameEng;
		return name == null || name.length() == 0 ? nameEng : name;
	}
}
