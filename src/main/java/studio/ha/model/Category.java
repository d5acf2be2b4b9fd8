/*
 * Plain holder for a category's id and name. Board picks these and asks for questions by getId.
 */
package studio.ha.model;

public class Category {
	private int id;
	private String name;
	
	public int getId() {
		return id;
	}
	
	public void setId(int value) {
		id = value;
	}
	
	public void setName(String value) {
		name = value;
	}
	
	public String getName() {
		return name;
	}
}
