package pk.fenvinia.irmnch.irmnch_otpapp.utility;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Z-score bands on published WHO Child Growth Standards points, one or two per table.
 */
public class WHOChartsTest {

    @Test
    public void weightForLengthBoysBandsAndCutOffs() {
        // 70 cm boy: -3 SD 6.6 kg, -2 SD 7.2 kg, -1 SD 7.8 kg; 70.2 cm reads the 70.0 row
        assertEquals("-3 SD", WHOCharts.getZScoreFromWFHOrL(6.5, 70.2, WHOCharts.wflBoys0To2RowArray, WHOCharts.wflBoys0To2Array));
        // exactly on the -3 SD line is MAM (WHO: SAM is below -3 SD)
        assertEquals("-2 SD", WHOCharts.getZScoreFromWFHOrL(6.6, 70.0, WHOCharts.wflBoys0To2RowArray, WHOCharts.wflBoys0To2Array));
        assertEquals("-1 SD", WHOCharts.getZScoreFromWFHOrL(7.2, 70.0, WHOCharts.wflBoys0To2RowArray, WHOCharts.wflBoys0To2Array));
    }

    @Test
    public void weightForLengthGirls() {
        // 65 cm girl: 5.5 / 5.9 / 6.5 / 7.1 / 7.8 / 8.6 / 9.5 kg
        assertEquals("-3 SD", WHOCharts.getZScoreFromWFHOrL(5.4, 65.0, WHOCharts.wflGirls0To2RowArray, WHOCharts.wflGirls0To2Array));
        assertEquals("3 SD", WHOCharts.getZScoreFromWFHOrL(9.6, 65.0, WHOCharts.wflGirls0To2RowArray, WHOCharts.wflGirls0To2Array));
    }

    @Test
    public void weightForHeightBoysAndGirls() {
        // 90 cm boy: 10.2 / 11.0 / 11.9 / 12.9 / 14.0 / 15.2 / 16.6 kg
        assertEquals("-2 SD", WHOCharts.getZScoreFromWFHOrL(10.5, 90.0, WHOCharts.wfhBoys2To5RowArray, WHOCharts.wfhBoys2To5Array));
        assertEquals("1 SD", WHOCharts.getZScoreFromWFHOrL(15.0, 90.0, WHOCharts.wfhBoys2To5RowArray, WHOCharts.wfhBoys2To5Array));
        // 100 cm girl: 11.7 / 12.8 / 13.9 / 15.2 / 16.7 / 18.4 / 20.3 kg
        assertEquals("Normal", WHOCharts.getZScoreFromWFHOrL(16.7, 100.0, WHOCharts.wfhGirls2To5RowArray, WHOCharts.wfhGirls2To5Array));
        assertEquals("2 SD", WHOCharts.getZScoreFromWFHOrL(19.0, 100.0, WHOCharts.wfhGirls2To5RowArray, WHOCharts.wfhGirls2To5Array));
    }

    @Test
    public void lengthAndHeightForAge() {
        // boys 12 months: -2 SD 71.0 cm; girls 6 months: median 65.7 cm
        assertEquals("-2 SD", WHOCharts.getZScoreFromLFABoy0To2(12, 70.0));
        assertEquals("Normal", WHOCharts.getZScoreFromLFAFemale0To2(6, 65.7));
        // boys 36 months: -3 SD 85.0 cm; girls 48 months: -1 SD 98.4 cm
        assertEquals("-3 SD", WHOCharts.getZScoreFromHFABoy2To5(36, 84.9));
        assertEquals("-1 SD", WHOCharts.getZScoreFromHFAGirl2To5(48, 97.0));
    }

    @Test
    public void weightForAge() {
        // boys 24 months: -3 SD 8.6 kg, -2 SD 9.7 kg, +3 SD 17.1 kg
        assertEquals("-2 SD", WHOCharts.getZScoreFromWFAMale(24, 9.0));
        assertEquals("3 SD", WHOCharts.getZScoreFromWFAMale(24, 17.2));
    }

    @Test
    public void bandLabelsAreTheOnesUtilityClassifies() {
        String band = WHOCharts.getZScoreFromWFHOrL(10.0, 90.0, WHOCharts.wfhBoys2To5RowArray, WHOCharts.wfhBoys2To5Array);
        assertEquals("SAM", Utility.getOverAllStatusOrReferToForGreater6(band, "Normal", "Normal", "Normal", "status"));
        assertEquals(Global.ReferToOTP, Utility.getOverAllStatusOrReferToForGreater6(band, "Normal", "Normal", "Normal", "referTo"));
    }
}
