/*
 * Subclass of Animal that adds a method printing its own fixed line.
 */
package quamevan.everyday.science.quiz.mcq.testPackage;

public class Cat extends Animal{

    public void walks(){
        System.out.println("Cat Walks");
    }

}
