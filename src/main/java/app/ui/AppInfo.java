/*
 * Holds one listed app entry: its display name, icon URL and target URL.
 */
package app.ui;

public class AppInfo {
	public String name;
	public String iconUrl;
	public String url;

	public AppInfo(String name, String iconUrl, String url) {
		this.name = name;
		this.iconUrl = iconUrl;
		this.url = url;
	}
}
