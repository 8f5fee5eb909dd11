/*
 * Base class whose single method prints a fixed line to standard output.
 */
package quamevan.everyday.science.quiz.mcq.testPackage;

public class Animal {
    public void eats(){
        System.out.println("Animal Eats");
    }
}
