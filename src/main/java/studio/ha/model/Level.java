/*
 * Plain holder for a level's id and name along with two counters, count and total, each with its
 * own setter and getter.
 */
package studio.ha.model;

public class Level {
	private int id, count, total;
	private String name;
	
	public int getId() {
		return id;
	}
	
	public void setName(String value) {
		name = value;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public String getName() {
		return name;
	}
	
	public void setCount(int count) {
		this.count = count;
	}
	
	public int getCount() {
		return count;
	}
	
	public void setTotal(int total) {
		this.total = total;
	}
	
	public int getTotal() {
		return total;
	}
}
