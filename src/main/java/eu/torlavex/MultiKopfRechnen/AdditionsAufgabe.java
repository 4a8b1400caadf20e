package eu.torlavex.MultiKopfRechnen;

public class AdditionsAufgabe extends RechenAufgabe {
	AdditionsAufgabe() {
		super();
		// Redraws the numbers the base constructor already drew, so only these last ones are kept;
		// langsam and schwierig are set afterwards to match them.
		aufgabeErzeugen();
		
		langsam = 6.5;
		schwierig = istSchwierig();
		
		// Speziell einstellen:
		rechenOperator = '+';
		operatorNummer = 1;
		rechenOperation = "Addition";
	}

	@Override
	protected void aufgabeErzeugen() {
		boolean richtigeZahlenGefunden = false;
				
		while (!richtigeZahlenGefunden) {
			// Each operand is drawn from 5 to 100; the checks below keep only sums up to 99.
			ersterOperand = (int)(Math.random() * 96) + 5;
			zweiterOperand = (int)(Math.random() * 96) + 5;
			ergebnis = ersterOperand + zweiterOperand;
			
			if (
				ergebnis > 99 ||
				
				// Nicht beide Operanden einstellig
				(ersterOperand < 10 && zweiterOperand < 10) ||
				
				// Zahlen dürfen sich nicht durch 11 teilen lassen
				(ersterOperand % 11 == 0) ||
				(zweiterOperand % 11 == 0) || 
				(ergebnis  % 11 == 0) ||
				
				// Zahlen dürfen sich nicht durch 10 teilen lassen
				(ersterOperand % 10 == 0) ||
				(zweiterOperand % 10 == 0) ||
				(ergebnis  % 10 == 0) ||
				
				// Keine gleichen Operanden und keine gleichen Einer
				ersterOperand == zweiterOperand ||
				
				ersterOperand % 10 == zweiterOperand % 10
				) {
				continue;
			}
			
		richtigeZahlenGefunden = true;
		}
	}

	@Override
	boolean istSchwierig() {
		// Difficult means a carry in the units with two-digit operands, e.g. 27 + 38: 7 + 8 = 15.
		if (ersterOperand > 10 && zweiterOperand > 10 
				&& ersterOperand % 10 + zweiterOperand % 10 >= 10) { return true; } else { return false; }
	}

}
