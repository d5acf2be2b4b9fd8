/*
 * Plain holder for one high-score entry: a player name and a score, plus an id that can be set but
 * has no getter.
 */
package studio.ha.model;

public class HighScore {
	private int id;
	private String name;
	private int score;
	
	public String getName() {
		return name;
	}
	
	public void setId(int value) {
		id = value;
	}
	
	public void setName(String value) {
		name = value;
	}
	
	public int getScore() {
		return score;
	}

	public void setScore(int value) {
		score = value;
	}
}
