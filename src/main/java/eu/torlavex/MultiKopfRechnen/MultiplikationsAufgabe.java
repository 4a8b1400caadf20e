package eu.torlavex.MultiKopfRechnen;

class MultiplikationsAufgabe extends RechenAufgabe {
	MultiplikationsAufgabe() {
		super();
		aufgabeErzeugen();

		// In a DivisionsAufgabe this reaches its override, which still returns false here;
		// DivisionsAufgabe sets langsam again once it knows its difficulty.
		schwierig = istSchwierig();

		if (schwierig) {
			// Seconds an answer may take and still count as fast.
			langsam = 20;
		} else {
			langsam = 10;
		}

		// Speziell einstellen:
		rechenOperator = '·';
		operatorNummer = 2;
		rechenOperation = "Multiplikation";
	}

	@Override
	protected void aufgabeErzeugen() {
		boolean richtigeZahlenGefunden = false;

		while (!richtigeZahlenGefunden) {
			// Faktoren von 2 bis 16
			ersterOperand = (int) (Math.random() * 15) + 2;
			zweiterOperand = (int) (Math.random() * 15) + 2;
			ergebnis = ersterOperand * zweiterOperand;

			// Sonderregeln:
			// Produkt höchstens 256, keine Vielfachen von 10 oder 11 als Faktoren
			if (ergebnis > 256 || ersterOperand % 10 == 0
					|| zweiterOperand % 10 == 0 || ersterOperand % 11 == 0
					|| zweiterOperand % 11 == 0
					// Nicht beide Faktoren kleiner als 5
					|| (ersterOperand < 5 && zweiterOperand < 5)) {
				continue;
			}

			richtigeZahlenGefunden = true;
		}
	}

	@Override
	boolean istSchwierig() {
		if (ersterOperand <= 9 && zweiterOperand <= 9 && ergebnis <= 99) {
			return false;
		} else {
			return true;
		}
	}
}
