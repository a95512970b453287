/*
 * Holds the LiveData state for an accounts screen: a year, month and day, a selected MonthEntity,
 * a selected year, an expand flag, monthly expense and income lists, combined monthly summaries
 * and the records of one date. Once the loaders' results are observed, setting selectedYear runs
 * expense and income queries on background threads, and each query posts twelve month values to
 * its list. getSummaries merges the two lists into twelve MonthSummary objects ordered December to
 * January. loadDayEntries chains expanded, year, month and day so that a change to any of them
 * re-runs the database query for that date. The constructor creates most fields; summaries,
 * entries and monthIndex are built lazily when first requested.
 */
package app.viewmodel;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.xian.bc.accounts.db.AccountsDataBase;
import com.xian.bc.accounts.db.entity.AccountRecord;
import com.xian.bc.accounts.db.entity.MonthEntity;

import java.util.ArrayList;
import java.util.List;

import app.config.AppConfig;
import app.model.MonthSummary;
import app.model.MonthValue;
import app.util.DateUtil;

public class AccountViewModel extends ViewModel {
    public MutableLiveData<List<MonthEntity>> monthSummaries;
    /**
     * This getter and getMonthSummaryData share the same LiveData.
     */
    public LiveData<List<MonthEntity>> getMonthSummaries(){
        if(monthSummaries==null){
            monthSummaries=new MutableLiveData<>();
        }
        return monthSummaries;
    }

    public LiveData<List<MonthSummary>> summaries;
    public LiveData<List<MonthSummary>> getSummaries() {
        if(summaries==null){
            // Built only on the first call and cached, so later calls return the same LiveData.
            // Each new expense list restarts an inner switchMap on incomeMonthList, so a summary
            // list appears only once both lists hold a value, and again whenever either one
            // changes.
            summaries= Transformations.switchMap(expenseMonthList,expenses ->
                        Transformations.switchMap(incomeMonthList,incomes -> {
                            // Summaries run from December down to January.
                            List<MonthSummary> summaryList=new ArrayList<>() ;
                            for (int i = 12; i > 0; i--) {
                                MonthSummary summary=new MonthSummary() ;
                                summary.month=i;
                                summaryList.add(summary)  ;
                            }
                            for (MonthValue value:expenses){
                                // The list runs from month 12 at index 0 down to month 1 at index
                                // 11, so 12 minus the month gives the slot: month 12 goes to index
                                // 0 and month 3 to index 9. A month outside 1 to 12 would throw
                                // IndexOutOfBoundsException.
                                summaryList.get( 12- value.month).expense=value.value;
                            }
                            for (MonthValue value:incomes){
                                summaryList.get( 12- value.month).income=value.value;
                            }
                            MutableLiveData<List<MonthSummary>> summariesDTO=new MutableLiveData<>();
                            // A fresh holder is made for each emission; switchMap adopts it as its
                            // source and forwards the list once the main thread dispatches the
                            // post.
                            summariesDTO.postValue(summaryList);
                            return summariesDTO;
                        })
                    );

        }

       return summaries;
    }

    public MutableLiveData<MonthEntity> selectedMonth;
    public void selectMonth(MonthEntity month){
        // postValue defers the update, so getSelectedMonth().getValue() still returns the previous
        // month right after this call.
        selectedMonth.postValue(month);
    }
    public LiveData<MonthEntity> getSelectedMonth(){
        if(selectedMonth==null){
            selectedMonth=new MutableLiveData<>();
        }
        return selectedMonth;
    }

/**
 * Hold the last padded month and day strings; they are rewritten on each date change inside
 * loadDayEntries just before the query uses them.
 */
private String paddedMonth;
    private String paddedDay;

    public MutableLiveData<List<MonthValue>> expenseMonthList;
    /**
     * While expenseMonthList has no value, each call builds a new year-driven loader bound to the
     * given context. Once a list has been posted, callers get the field directly and no loader is
     * made.
     */
    public LiveData<List<MonthValue>> loadExpenseMonths(Context context) {
        if(expenseMonthList.getValue()==null){
            return expenseMonthsOfSelectedYear(expenseMonthList,context);
        }
        return expenseMonthList;
    }
    private  LiveData<List<MonthValue>> expenseMonthsOfSelectedYear( MutableLiveData<List<MonthValue>> expenseMonthList, Context context) {
     // Each selectedYear value starts a new thread. The switchMap result is expenseMonthList
     // itself, so observers of the returned LiveData see every list these threads post. Nothing
     // runs until the result is observed and selectedYear holds a value.
     return    Transformations.switchMap(selectedYear, year ->{
            Log.d(TAG," year2:"+selectedYear.getValue());
    new Thread(() -> {
        List<MonthValue> queriedMonths =
                AccountsDataBase.create(context)   .accountDao().getExpenseByMonth(year);
        Log.d(TAG," expendList:"+queriedMonths.size());
        // One entry per month of the year, zero where the query has no value.
        List<MonthValue> allMonths= new ArrayList<>();

        // Slots run January to December, so month m sits at index m minus 1; a query row for month
        // 5 fills index 4, and months the query lacks stay zero.
        for (int i = 0; i < 12; i++) {
            MonthValue monthValue=new MonthValue();
            monthValue.month=i+1;
            allMonths.add(monthValue);
        }
        for (MonthValue  item :queriedMonths){
            allMonths.get(item.month-1).value=item.value;
        }
        // Posts to the field, which is the same object that loadExpenseMonths passes as the
        // shadowing parameter. postValue is needed because this runs off the main thread.
        this.expenseMonthList.postValue(allMonths);
    } ).start();
    return expenseMonthList;
});
    }
    private MutableLiveData<Integer> monthIndex;
    public MutableLiveData<Integer> getMonthIndex() {
        if(monthIndex==null){
            monthIndex=new MutableLiveData<>();
            // setValue, unlike postValue, must run on the main thread, so the first call to this
            // getter must run there too.
            monthIndex.setValue(AppConfig.monthIndex);
        }

       return   monthIndex;
    }
    private MutableLiveData<Boolean> expanded;
    public void toggleExpanded() {
        // A missing value counts as false, so the first toggle sets true. The new value becomes
        // visible only after the main thread handles the post.
        Boolean value   = expanded.getValue();
        if(value!=null){
            expanded.postValue(!value);
        }else {
            expanded.postValue(true);
        }
    }
    public MutableLiveData<Integer> month;
    public MutableLiveData<Integer> getMonth() {
       return   month;
    }

    public MutableLiveData<Integer> day;
    public MutableLiveData<Integer>getDay() {
        return   day;
    }

    public MutableLiveData<Integer> year;

    public MutableLiveData<Integer> getYear() {
       return  year;
    }

    /**
     * Creates the LiveData that the loaders, toggles and setters use without null checks;
     * monthIndex, summaries and entries stay null until their getters build them.
     */
    public   AccountViewModel(){
        year=new MutableLiveData<>() ;
        month=new MutableLiveData<>() ;
        day=new MutableLiveData<>() ;
        expanded=new MutableLiveData<>() ;
        selectedMonth=new MutableLiveData<>() ;
        selectedYear=new MutableLiveData<>() ;
        expenseMonthList=new MutableLiveData<>() ;
        incomeMonthList=new MutableLiveData<>() ;
        monthSummaries=new MutableLiveData<>();
    }
    /**
     * Log tag used by the year-driven loaders.
     */
    private static final String TAG ="\u9178\u605a\u8fb0\u6a54\u7e8b\u9efa";
    public MutableLiveData<List<MonthValue>> incomeMonthList;
    public LiveData<List<MonthValue>> loadIncomeMonths(Context context) {
        // Mirrors loadExpenseMonths for income: a new year-driven loader while incomeMonthList has
        // no value, and the field itself afterwards.
        if(incomeMonthList.getValue()==null){
            return incomeMonthsOfSelectedYear(incomeMonthList,context);
        }
        return incomeMonthList;
    }
    private  LiveData<List<MonthValue>> incomeMonthsOfSelectedYear( MutableLiveData<List<MonthValue>> incomeMonthList, Context context) {
     return    Transformations.switchMap(selectedYear,year ->{
            Log.d(TAG," year1:"+selectedYear.getValue());
            new Thread(() -> {
                List<MonthValue> queriedMonths =
                        AccountsDataBase.create(context)   .accountDao().getIncomeByMonth(year);
                List<MonthValue> allMonths= new ArrayList<>();
                for (int i = 0; i < 12; i++) {
                    MonthValue monthValue=new MonthValue();
                    monthValue.month=i+1;
                    allMonths.add(monthValue);
                }
                for (MonthValue  item :queriedMonths){
                    allMonths.get(item.month-1).value=item.value;
            }
                this.incomeMonthList.postValue(allMonths);
    } ).start();
    return incomeMonthList;
});
    }
    public LiveData<List<MonthEntity>> getMonthSummaryData() {
        if(monthSummaries==null){
            monthSummaries=new MutableLiveData<>();
        }
       return   monthSummaries;
    }
public MutableLiveData<Integer> selectedYear;
    /**
     * Cached by loadDayEntries and null until it is first called.
     */
    public LiveData<List<AccountRecord>> entries;
    public MutableLiveData<Integer> getSelectedYear() {
        return   selectedYear;
    }
/**
 * Publishes the list and selects its first entry when no month is selected yet; an empty list then
 * throws IndexOutOfBoundsException at get(0). setMonthSummaries does the same.
 */
public void  resetMonthSummaries(List<MonthEntity> values){
            this.monthSummaries.postValue(values);
            if(selectedMonth.getValue()==null){
                selectedMonth.postValue(values.get(0));
            }
    }
    public void  setMonthSummaries(List<MonthEntity> values){
        this.monthSummaries.postValue(values);
        if(selectedMonth.getValue()==null){
            selectedMonth.postValue(values.get(0));
        }
    }
    public LiveData<List<AccountRecord>> loadDayEntries(Context context ) {
        // Built once; later calls return the cached LiveData and ignore their context. No query
        // runs until expanded, year, month and day each hold a value, since switchMap reacts only
        // to a set value. Toggling expanded re-runs the query for the same date.
        if(entries==null){
        // Re-queries when expanded, year, month or day changes.
        entries=  Transformations.switchMap(expanded,isExpanded ->
                Transformations.switchMap(year,year ->
                        Transformations.switchMap(month,month ->
                                Transformations.switchMap(day,day ->{
                                 // Month and day are zero-padded to two digits.
                                 if(month<10){
                                            // Example: month 3 and day 7 give "03" and "07", so
                                            // the query receives the year string, "03" and "07";
                                            // month 11 stays "11".
                                            this.paddedMonth="0"+month;
                                 }else {
                                    this.paddedMonth=   ""+month;
                                 }
                                 if(day<10){
                                    this.paddedDay=   "0"+day;
                                 }else {
                                    this.paddedDay=   ""+day;
                                 }
                                 // The logs print the concatenated year, month and day string and
                                 // its DateUtil conversion; the query itself takes the three parts
                                 // separately.
                                 Log.i("ddd==","+longForDateYearMonthDay==="+DateUtil.longForDateYearMonthDay(String.valueOf(year)+this.paddedMonth+this.paddedDay));
                                 Log.i("ddd==","+year + month + day==="+year+this.paddedMonth+this.paddedDay);
                                 // The DAO's LiveData becomes the source of entries. Each new date
                                 // replaces that source, so observers get only the latest date's
                                 // records.
                                 return     AccountsDataBase.create(context)   .accountDao().getRecordsForDate(String.valueOf(year) ,this.paddedMonth,this.paddedDay);
                                })
        )));
        }
        return   entries;
    }
}
