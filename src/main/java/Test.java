/*
 * Shifts the current date by the parsed offset "-3" through DateUtil, then prints the result raw
 * and formatted.
 */
import com.almeren.utils.DateUtil;

import java.util.Date;

public class Test
{
    public static void main(String args[])throws Exception{
        String dayString="-3";
        Date date =DateUtil.getAfterNDay(new Date(),Integer.parseInt(dayString));
        System.out.println(date);
        System.out.println(DateUtil.formatDateTime(date));
    }


}
