/*
 * Builds ten tasks for the console, choosing addition, subtraction, multiplication or division
 * from the list size modulo 4. It skips any task whose largest value already occurs, sorts the
 * list easy ones first and prints each task with its result and largest value.
 */
package eu.torlavex.MultiKopfRechnen;

import java.util.ArrayList;
import java.util.Collections;

public class RechenTest {
	ArrayList<RechenAufgabe> aufgaben = new ArrayList<RechenAufgabe>();

	public static void main(String[] args) {
		new RechenTest();
	}

	private RechenTest() {
		while (aufgaben.size() < 10) { 
			// A rejected candidate leaves the size unchanged, so the next try makes the same kind
			// of task.
			int fall = aufgaben.size() % 4;
			RechenAufgabe zwischen;
			switch (fall) {
				case 1:
					zwischen = new SubtraktionsAufgabe();
					break;
				case 2:
					zwischen = new MultiplikationsAufgabe();
					break;
				case 3:
					zwischen = new DivisionsAufgabe();
					break;
				default: // case 0: Addition
					zwischen = new AdditionsAufgabe();
					break;
			}
			if (!isDuplicate(zwischen)) {
				aufgaben.add(zwischen);
			}
		}
		
		// Und dann noch sortieren!
		Collections.sort(aufgaben);
		
		ausgeben(aufgaben);
	} // Ende Konstruktor

	/**
	 * Compares only the largest value, not the result, and prints each rejection.
	 */
	private boolean isDuplicate(RechenAufgabe test) {
		for (RechenAufgabe element : aufgaben) {
			if (element.getGroesstenWert() == test.getGroesstenWert()) {
				System.out.printf("Den Wert %d gab es schon!%n", test.getGroesstenWert());
				return true;
			}
		}
		return false;
	} // Ende privat Duplikat()

	void ausgeben(ArrayList<RechenAufgabe> aufgaben) {
		System.out.println("Zahl der Aufgaben: " + aufgaben.size());

		for (RechenAufgabe aufgabe : aufgaben) {
			if (aufgabe.istSchwierig()) {
				System.out.print("Schwierige ");
			}
			System.out.println(aufgabe.getRechenOperation() + "saufgabe: " + aufgabe.toString() + " = "
					+ aufgabe.getErgebnis() + " [Größter Wert: " + aufgabe.getGroesstenWert() + "]");
		}
	} // Ende Ausgeben
} // Ende Rechentest
