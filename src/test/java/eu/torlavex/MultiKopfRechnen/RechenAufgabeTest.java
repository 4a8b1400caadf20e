/*
 * Checks the four task types' drawing rules, runs a timing case, and checks the console program's
 * output. Subtractions and divisions are checked against the addition and multiplication rules,
 * with result and first operand swapped back. A division taking 15 seconds must count as fast
 * exactly when it is difficult. The console output is captured, and each printed task is
 * recomputed from its operands.
 */
package eu.torlavex.MultiKopfRechnen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * The task types' rules, over many random draws, and the console run.
 */
public class RechenAufgabeTest {

	@Test
	public void aufgabenHaltenIhreRegeln() {
		// 2000 random draws of each type.
		for (int i = 0; i < 2000; i++) {
			AdditionsAufgabe addition = new AdditionsAufgabe();
			additionsRegeln(addition.getErsterOperand(), addition.getZweiterOperand(), addition.getErgebnis(), addition.istSchwierig());
			// After the swap the sum comes first: 65 - 38 = 27 comes from 27 + 38 = 65.
			SubtraktionsAufgabe subtraktion = new SubtraktionsAufgabe();
			additionsRegeln(subtraktion.getErgebnis(), subtraktion.getZweiterOperand(), subtraktion.getErsterOperand(), subtraktion.istSchwierig());
			MultiplikationsAufgabe multiplikation = new MultiplikationsAufgabe();
			multiplikationsRegeln(multiplikation.getErsterOperand(), multiplikation.getZweiterOperand(), multiplikation.getErgebnis(), multiplikation.istSchwierig());
			DivisionsAufgabe division = new DivisionsAufgabe();
			// 56 : 7 = 8 is checked as 8 · 7 = 56.
			multiplikationsRegeln(division.getErgebnis(), division.getZweiterOperand(), division.getErsterOperand(), division.istSchwierig());
		}
	}

	@Test
	public void divisionIn15SekundenNurSchwierigSchnell() {
		boolean[] gesehen = new boolean[2];
		// Draws until both a difficult and an easy division have been seen.
		while (!gesehen[0] || !gesehen[1]) {
			DivisionsAufgabe division = new DivisionsAufgabe();
			division.setDauer(0, 15000);
			assertEquals(division.istSchwierig(), division.istSchnell());
			gesehen[division.istSchwierig() ? 1 : 0] = true;
		}
	}

	@Test
	public void konsolenLaufZeigtZehnAufgaben() {
		PrintStream standard = System.out;
		ByteArrayOutputStream ausgabe = new ByteArrayOutputStream();
		// Output is captured, and the finally block restores it even if main throws.
		System.setOut(new PrintStream(ausgabe, true, StandardCharsets.UTF_8));
		try {
			RechenTest.main(null);
		} finally {
			System.setOut(standard);
		}
		String text = ausgabe.toString(StandardCharsets.UTF_8);
		assertTrue(text.contains("Zahl der Aufgaben: 10"));
		// Groups are first operand, operator sign, second operand and result; each match is one
		// printed task.
		Matcher zeile = Pattern.compile("saufgabe: (\\d+) (.) (\\d+) = (\\d+) \\[").matcher(text);
		int zeilen = 0;
		while (zeile.find()) {
			zeilen++;
			int a = Integer.parseInt(zeile.group(1));
			int b = Integer.parseInt(zeile.group(3));
			int ergebnis = Integer.parseInt(zeile.group(4));
			switch (zeile.group(2)) {
			case "+" -> assertEquals(a + b, ergebnis);
			case "-" -> assertEquals(a - b, ergebnis);
			case "·" -> assertEquals(a * b, ergebnis);
			// Any other sign is division, checked by multiplying back: 56 : 7 = 8 holds as 56 = 7
			// · 8.
			default -> assertEquals(a, b * ergebnis);
			}
		}
		assertEquals(10, zeilen);
	}

	/** An addition a + b = summe, as drawn before a subtraction's swap. */
	private static void additionsRegeln(int a, int b, int summe, boolean schwierig) {
		assertEquals(a + b, summe);
		assertTrue(a >= 5 && b >= 5 && summe <= 99);
		// At least one operand has two digits.
		assertFalse(a < 10 && b < 10);
		for (int zahl : new int[] { a, b, summe }) {
			// No number may be a multiple of 10 or 11, so 20, 33 or 55 never appear.
			assertTrue(zahl % 10 != 0 && zahl % 11 != 0);
		}
		// The ones digits differ, so 23 + 13 is never drawn.
		assertNotEquals(a % 10, b % 10);
		// Difficult exactly when both operands are above 10 and the ones digits carry: 27 + 38 (7
		// + 8 = 15) is difficult, 12 + 13 is not.
		assertEquals(a > 10 && b > 10 && a % 10 + b % 10 >= 10, schwierig);
	}

	/** A multiplication a · b = produkt, as drawn before a division's swap. */
	private static void multiplikationsRegeln(int a, int b, int produkt, boolean schwierig) {
		assertEquals(a * b, produkt);
		// Factors lie in 2 to 16, so the product is at most 16 · 16 = 256.
		assertTrue(a >= 2 && a <= 16 && b >= 2 && b <= 16 && produkt <= 256);
		assertTrue(a % 10 != 0 && a % 11 != 0 && b % 10 != 0 && b % 11 != 0);
		assertFalse(a < 5 && b < 5);
		// Easy exactly within the small table: 7 · 8 = 56 is easy, while 7 · 12 = 84 is difficult.
		assertEquals(!(a <= 9 && b <= 9 && produkt <= 99), schwierig);
	}
}
