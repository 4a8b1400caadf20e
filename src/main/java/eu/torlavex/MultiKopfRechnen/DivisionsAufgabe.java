package eu.torlavex.MultiKopfRechnen;

class DivisionsAufgabe extends MultiplikationsAufgabe {
	DivisionsAufgabe() {
		super();
		
		// The parent constructor's istSchwierig call reached the override below and stored false;
		// this takes the value from the product before the swap, and the product's time limit.
		schwierig = super.istSchwierig();
		langsam = schwierig ? 20 : 10;
		
		// Produkt und ersten Faktor vertauschen
		int zwischen = ergebnis;
		ergebnis = ersterOperand;
		ersterOperand = zwischen;
		
		// Speziell einstellen:
		rechenOperator = ':';
		operatorNummer = 4;
		rechenOperation = "Division";
	}
	
	@Override
	boolean istSchwierig() {
		// Die Schwierigkeit der zugrundeliegenden Multiplikationsaufgabe wird übernommen.
		return schwierig;
	}

}
