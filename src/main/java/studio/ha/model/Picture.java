/*
 * Plain holder for a question picture: its id and the path of its image, as returned by
 * QuestionDao.getRandomQuestion for each Board cell.
 */
package studio.ha.model;

public class Picture {
	private int id;
	private String path;
	
	public String getPath() {
		return path;
	}
	
	public void setPath(String path) {
		this.path = path;
	}
	
	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
