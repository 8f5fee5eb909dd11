/*
 * Activity whose onCreate only prints lines through Animal and Cat, showing an inherited call and
 * a downcast to a subclass method.
 */
package quamevan.everyday.science.quiz.mcq.testPackage;

import android.app.Activity;
import android.os.Bundle;

public class TestActivity extends Activity {
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Animal animal = new Animal();
        animal.eats();

        // Declared as Animal, so reaching walks needs the cast below; it succeeds because the
        // object is a Cat.
        Animal cat = new Cat();
        ((Cat) cat).walks();

        Cat cat1 = new Cat();
        cat1.eats();

    }
}
