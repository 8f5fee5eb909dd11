/*
 * Holder for one level name string, set only in the constructor and read back through the getter.
 */
package quamevan.everyday.science.quiz.mcq.models;

public class LevelBO {
    private String levelName;

    public LevelBO(String levelName) {
        this.levelName = levelName;
    }

    public String getLevelName() {
        return levelName;
    }
}
