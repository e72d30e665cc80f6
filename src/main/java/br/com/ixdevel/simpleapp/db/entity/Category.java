/*
 * An immutable pair of a category's database _id and display name, shown as one drawer group.
 */
package br.com.ixdevel.simpleapp.db.entity;

public class Category {

	private long id;
	private String name;

	public Category(long id, String name) {
		this.id = id;
		this.name = name;
	}

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
