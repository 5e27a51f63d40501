/*
 * Plain holder for one client account's id, display text, code and three name variants.
 */
package app.obvanor;

public final class ClientAccountItem {

	public String id;

	public String title;

	public String value;

	public String description;

	public String accCode;

	public String nameEng;

	public String nameBig5;

	public String nameGb;
}
