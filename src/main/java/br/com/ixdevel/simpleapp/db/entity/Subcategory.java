/*
 * An immutable row of the subcategory table: its _id, which the tests show picking the ad on tap,
 * its drawer label, and the name of its video file.
 */
package br.com.ixdevel.simpleapp.db.entity;

public class Subcategory {

	private long id;
	private String name;
	private String url; // Video file under the media server's videos/

	public Subcategory(long id, String name, String url) {
		this.id = id;
		this.name = name;
		this.url = url;
	}

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}
}
