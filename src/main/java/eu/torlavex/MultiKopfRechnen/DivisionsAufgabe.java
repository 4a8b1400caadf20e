package eu.torlavex.MultiKopfRechnen;

class DivisionsAufgabe extends MultiplikationsAufgabe {
	DivisionsAufgabe() {
		super();
		
		// The parent constructor's istSchwierig call reached the override below and stored false;
		// this takes the value from the product before the swap.
		schwierig = super.istSchwierig();
		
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
